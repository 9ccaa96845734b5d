package model;

/** Answer of /security/human-verification/submit: passed, the pass token, a failure reason and a cooldown. */
public final class HumanVerificationResult {
    public final boolean passed;
    public final String hvPass;
    public final String failureReason;
    public final long cooldownMs;

    public HumanVerificationResult(boolean passed, String hvPass, String failureReason, long cooldownMs) {
        this.passed = passed;
        this.hvPass = hvPass;
        this.failureReason = failureReason;
        this.cooldownMs = cooldownMs;
    }
}

package app.box;

import app.api.model.ResponseMapper;

public final class FailoverConfig extends N3.a_2 {
    public final W3.l_2 clock;
    public final long intervalMs;
    public final AuthMode mode;
    public final long timeoutMs;

    public FailoverConfig(AuthMode authMode, W3.l_2 clock, long intervalMs, long timeoutMs) {
        super(FAILOVER_SPEC);
        X3.h_2.e(authMode, "mode");
        this.mode = authMode;
        this.clock = clock;
        this.intervalMs = intervalMs;
        this.timeoutMs = timeoutMs;
        // Runs after all fields are assigned. Rejects a non-positive interval and any timeout
        // under 5000 ms with IllegalArgumentException.
        if (intervalMs <= 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (timeoutMs < 5000) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    public static final ResponseMapper FAILOVER_SPEC = new ResponseMapper(22, false);
}

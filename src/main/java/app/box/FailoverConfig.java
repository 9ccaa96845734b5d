/*
 * A coroutine context element that carries failover settings: the request kind, a clock function,
 * a polling interval and a timeout. It is registered under the static key FAILOVER_SPEC, so code
 * can read it from a context with that key.
 */
package app.box;


public final class FailoverConfig extends kotlin.coroutines.AbstractCoroutineContextElement {
    public final kotlin.jvm.functions.Function1 clock;
    public final long intervalMs;
    public final RequestKind mode;
    public final long timeoutMs;

    public FailoverConfig(RequestKind requestKind, kotlin.jvm.functions.Function1 clock, long intervalMs, long timeoutMs) {
        // With FAILOVER_SPEC as its key, context.get(FAILOVER_SPEC) returns this element, and a
        // later element with the same key replaces it when contexts are combined.
        super(FAILOVER_SPEC);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestKind, "mode");
        this.mode = requestKind;
        // Only mode is checked for null; clock is stored as given.
        this.clock = clock;
        this.intervalMs = intervalMs;
        this.timeoutMs = timeoutMs;
        // intervalMs must be positive and timeoutMs at least 5000; otherwise
        // IllegalArgumentException is thrown after the fields are already set.
        if (intervalMs <= 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (timeoutMs < 5000) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    /** The key of this element in a coroutine context. */
    public static final kotlin.coroutines.CoroutineContext.Key<FailoverConfig> FAILOVER_SPEC = new kotlin.coroutines.CoroutineContext.Key<FailoverConfig>() {
    };
}

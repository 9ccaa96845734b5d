/*
 * Holds a tracked key with active, keyChanged and startedAt state and a fixed 30000 ms expiry.
 * markKeyChanged sets keyChanged only when the given non-null key equals currentKey, so a null
 * currentKey never matches.
 */
package app.playback;

public final class KeyExpiryGuard {

    public final long expiryMs;

    public String currentKey;
    public boolean active;

    public boolean keyChanged;

    public long startedAt;

    public KeyExpiryGuard() {
        ElapsedRealtimeFunction elapsedRealtimeFunction = ElapsedRealtimeFunction.INSTANCE;
        this.expiryMs = 30000L;
    }

    public final void markKeyChanged(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        if (key.equals(this.currentKey)) {
            this.keyChanged = true;
        }
    }
}

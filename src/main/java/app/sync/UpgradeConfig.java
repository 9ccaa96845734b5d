package app.sync;

import remote.UpdatePolicy;

import fetch.Fetcher;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds an update policy and a fetcher, both fixed at construction.
 */
public final class UpgradeConfig {
    public final UpdatePolicy mode;
    public final Fetcher cache;

    public UpgradeConfig(UpdatePolicy updatePolicy, Fetcher fetcher) {
        Intrinsics.checkNotNullParameter(updatePolicy, "mode");
        this.mode = updatePolicy;
        this.cache = fetcher;
    }
}

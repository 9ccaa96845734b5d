/*
 * Pairs a RequestKind, which must be non-null, with a Function1 that the constructor names fetcher
 * but that is stored in the field called cache.
 */
package app.sync;

import app.box.RequestKind;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class QueuedRequest {
    public final RequestKind mode;
    public final Function1 cache;

    public QueuedRequest(RequestKind updatePolicy, Function1 fetcher) {
        Intrinsics.checkNotNullParameter(updatePolicy, "mode");
        this.mode = updatePolicy;
        this.cache = fetcher;
    }
}

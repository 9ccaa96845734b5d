/*
 * Holds the suspended state of CloudSyncManager.syncFavorites. The VodCache, the Context and the
 * LinkedHashMap being built are kept here so they survive each suspension. invokeSuspend stores
 * the resumed value and re-enters syncFavorites with this frame.
 */
package app.sync;

import android.content.Context;

import java.util.LinkedHashMap;

import app.vod.VodCache;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class MapContinuation extends ContinuationImpl {
    public VodCache cache;
    public Context context;
    public final CloudSyncManager owner;
    public LinkedHashMap result;
    public Object value;
    public int label;

    public MapContinuation(CloudSyncManager cloudSyncManager, Continuation continuation) {
        super(continuation);
        this.owner = cloudSyncManager;
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Setting the sign bit marks the frame as resumed under Kotlin's suspend convention.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncFavorites(this);
    }
}

/*
 * Suspension frame for SyncManager.syncLocalData that keeps a FavoritesStore, a LinkedHashMap and
 * a Context across suspension; invokeSuspend saves the resumed value, sets label's sign bit and
 * re-enters syncLocalData with this frame.
 */
package app.upgrade;

import android.content.Context;

import app.vod.ui.FavoritesStore;

import java.util.LinkedHashMap;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncLocalDataContinuation extends ContinuationImpl {
    public FavoritesStore settings;
    public LinkedHashMap headers;
    public Object result;
    public int label;
    public final SyncManager owner;
    public Context context;

    public SyncLocalDataContinuation(SyncManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.syncLocalData(this);
    }
}

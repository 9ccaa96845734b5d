/*
 * Holds the suspended state of SyncManager.syncPlaylist between resumptions. Its fields keep the
 * loop state and values needed after each suspension: the timestamps, pending and lookup maps, the
 * item collection and iterator, counters and the current history and resume items.
 */
package app.upgrade;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import app.api.model.PlaybackResumeItem;
import app.history.HistoryItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncPlaylistContinuation extends ContinuationImpl {
    public SyncManager syncRef;
    public PlaybackResumeItem resumeItem;
    public Object result;
    public final SyncManager manager;
    public int label;
    public long lastSync;
    public long nowMs;
    public long cutoffMs;
    public long startedAt;
    public long timestamp;
    public Map pending;
    public Iterator iterator;
    public Collection items;
    public Map lookup;
    public int count;
    public HistoryItem historyItem;
    public int index;

    public SyncPlaylistContinuation(SyncManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so syncPlaylist reloads its loop state from these
        // fields instead of starting again.
        this.label |= Integer.MIN_VALUE;
        return manager.syncPlaylist(this);
    }
}

/*
 * Holds the suspended state of CloudSyncManager.syncCloudItems, a loop that needs many locals to
 * survive suspension. These are the timing values, the byte and page counters, the collection and
 * iterator being walked, the current PlayHistoryItem and PlaybackResumeItem, and two maps.
 * invokeSuspend stores the resumed value and re-enters syncCloudItems with this frame.
 */
package app.sync;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import app.history.adapter.PlayHistoryItem;

import app.model.PlaybackResumeItem;


import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class StreamContinuation extends ContinuationImpl {
    public long elapsed;
    public long lastTime;
    public final CloudSyncManager owner;
    public long startTime;
    public long totalBytes;
    public int pageIndex;
    public int pageCount;
    public long bytes;
    public Collection items;
    public CloudSyncManager repository;
    public PlayHistoryItem current;
    public PlaybackResumeItem entry;
    public Iterator iterator;
    public Map firstMap;
    public Map secondMap;
    public Object value;
    public int label;

    public StreamContinuation(CloudSyncManager cloudSyncManager, Continuation continuation) {
        super(continuation);
        this.owner = cloudSyncManager;
    }

    @Override // coroutines.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // The sign bit flags a resume under Kotlin's suspend convention.
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncCloudItems(this);
    }
}

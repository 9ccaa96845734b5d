/*
 * Captures the arguments for one deferred call to MainActivity.showVodBundlePageFromMenu, so the
 * call can be posted and run later. The BooleanRef is shared by reference, so the poster and the
 * call read and write the same flag.
 */
package app.ui.launch;

import kotlin.jvm.internal.Ref.BooleanRef;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.vod.VodFragment;

import java.util.ArrayList;
import java.util.List;

public final class VodListRunnable implements Runnable {
    public final MainActivity activity;
    /**
     * A mutable flag shared with the code that created this runnable, not a snapshot of it.
     */
    public final BooleanRef state;
    public final long timestamp;
    /**
     * Stored as a List but cast back to ArrayList on use; the constructor only accepts an
     * ArrayList, so the cast holds.
     */
    public final List items;

    public final VodFragment vodFragment;

    public VodListRunnable(MainActivity activity, VodFragment fragment, BooleanRef state, long timestamp, ArrayList items) {
        this.activity = activity;
        this.vodFragment = fragment;
        this.state = state;
        this.timestamp = timestamp;
        this.items = items;
    }

    @Override
    public final void run() {
        MainActivity.showVodBundlePageFromMenu(activity, vodFragment, state, timestamp, (ArrayList) items);
    }
}

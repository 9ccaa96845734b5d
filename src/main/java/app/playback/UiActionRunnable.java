/*
 * Deferred UI action that pairs a target object with an integer and runs one of many small steps
 * chosen by kind, typically posted to a view or handler. Most kinds move focus, selection or
 * scroll to the position in value on a list or screen; kind 6 instead reacts to an audio focus
 * change code, and others remove a queue entry or set a side sheet's state. The target is cast to
 * the type each kind expects, so a mismatched target and kind fails with a ClassCastException when
 * the runnable runs.
 */
package app.playback;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.epg.ChannelEpgAdapter;
import app.ui.list.ListSelectionListener;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.dralera.client.R;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.ktv.QueueTable;
import com.dralera.client.ui.live.ChannelFocusRecyclerView;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodDetailActivity;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * Two constructors take the same three values in a different order and set identical fields;
     * only the kind must be last in both.
     */
    public UiActionRunnable(int value, Object target, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.value;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ChannelFocusRecyclerView channelFocusRecyclerView = (ChannelFocusRecyclerView) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelFocusRecyclerView, "this$0");
                // Every link is checked: if J(i) returns no holder, or the view or its R.id.title
                // child is missing, the step is skipped silently.
                androidx.recyclerview.widget.RecyclerView.ViewHolder channelHolder = channelFocusRecyclerView.J(i);
                if (channelHolder != null) {
                    View itemView = channelHolder.a;
                    if (itemView != null) {
                        View titleView = itemView.findViewById(R.id.title);
                        if (titleView != null) {
                            titleView.requestFocus();
                        }
                    }
                }
                return;
            case 1:
                LiveFragment.focusPosition((LiveFragment) obj, i);
                return;
            case 2:
                MeFragment.bindPosition((Button) obj, i);
                return;
            case 3:
                AuroraVodActivity.focusPosition((AuroraVodActivity) obj, i);
                return;
            case 4:
                VodDetailActivity.selectPosition((VodDetailActivity) obj, i);
                return;
            case 5:
                ((ListSelectionListener) obj).onSelected(i);
                return;
            case 6:
                androidx.media3.exoplayer.d_2 audioFocusManager = ((androidx.media3.exoplayer.c_2) obj).b;
                audioFocusManager.getClass();
                // Focus change codes: -3/-2 transient loss, -1 loss, 1 gain
                if (i == -3 || i == -2) {
                    if (i != -2) {
                        audioFocusManager.b(4);
                        return;
                    }
                    androidx.media3.exoplayer.B_2 playerRef = audioFocusManager.c;
                    if (playerRef != null) {
                        androidx.media3.exoplayer.E_2 player = playerRef.b;
                        player.e0(0, player.E(), 1);
                    }
                    audioFocusManager.b(3);
                    return;
                } else if (i == -1) {
                    androidx.media3.exoplayer.B_2 playerRef = audioFocusManager.c;
                    if (playerRef != null) {
                        androidx.media3.exoplayer.E_2 player = playerRef.b;
                        player.e0(-1, player.E(), 2);
                    }
                    audioFocusManager.a();
                    audioFocusManager.b(1);
                    return;
                } else if (i != 1) {
                    // Unrecognized codes are passed with the message and tag to A1.b_2.y and
                    // change nothing else.
                    A1.b_2.y("Unknown focus change type: ", i, "AudioFocusManager");
                    return;
                } else {
                    // Code 1 calls b(2) first and only then e0 with 1 on the player, when one is
                    // attached.
                    audioFocusManager.b(2);
                    androidx.media3.exoplayer.B_2 playerRef = audioFocusManager.c;
                    if (playerRef != null) {
                        androidx.media3.exoplayer.E_2 player = playerRef.b;
                        player.e0(1, player.E(), 1);
                        return;
                    }
                    return;
                }
            case 7:
                CorexCatchupActivity corexCatchupActivity = (CorexCatchupActivity) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(corexCatchupActivity, "this$0");
                RecyclerView recyclerView = corexCatchupActivity.datesView;
                // The dates list must be initialized before this runs; otherwise Kotlin's
                // late-init check throws.
                if (recyclerView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("datesView");
                    throw null;
                }
                androidx.recyclerview.widget.RecyclerView.ViewHolder dateHolder = recyclerView.J(i);
                if (dateHolder != null) {
                    View dateView = dateHolder.a;
                    if (dateView != null) {
                        dateView.requestFocus();
                    }
                }
                return;
            case 8:
                AppDataSource appDataSource = (AppDataSource) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appDataSource, "$b");
                // -1 means there is nothing to scroll to; a position is passed to m0 only when the
                // row's direct parent is a RecyclerView.
                if (i != -1) {
                    RecyclerView parentList = null;
                    ViewParent parent = ((LinearLayout) appDataSource.target).getParent();
                    if (parent instanceof RecyclerView) {
                        parentList = (RecyclerView) parent;
                    }
                    if (parentList != null) {
                        parentList.m0(i);
                    }
                }
                return;
            case 9:
                QueueTable queueTable = (QueueTable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queueTable, "this$0");
                queueTable.removeAt(i);
                return;
            case 10:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) obj;
                // The sheet view is looked up when the runnable runs; if it is gone, u is not
                // called.
                View sheetView = (View) sideSheetBehavior.o.get();
                if (sheetView != null) {
                    sideSheetBehavior.u(sheetView, i, false);
                }
                return;
            case 11:
                MainActivity.applyPosition((ViewGroup) obj, i);
                return;
            case 12:
                ListView listView = (ListView) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listView, "$list");
                View childAt = listView.getChildAt(0);
                // Centers the selected row. With a 600 px list and 100 px rows, offset is 250; an
                // empty list uses height 0, giving 300. A row taller than the list gives a
                // negative offset, clamped to 0.
                int height = childAt != null ? childAt.getHeight() : 0;
                int offset = (listView.getHeight() - height) / 2;
                listView.setSelectionFromTop(i, offset >= 0 ? offset : 0);
                return;
            default:
                ChannelEpgAdapter channelEpgAdapter = (ChannelEpgAdapter) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelEpgAdapter, "this$0");
                // Positions outside the current item list, for example from a list that shrank
                // before this ran, are ignored.
                if (i >= 0 && i < channelEpgAdapter.items.size()) {
                    channelEpgAdapter.selectItem(i);
                }
                return;
        }
    }

    public UiActionRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}

/*
 * Packs one of eleven deferred callbacks into a single Runnable: the constructor stores an int
 * kind that picks the branch, an int index and two untyped objects, and run() casts the objects to
 * the types that branch expects and forwards them. The branches restore focus in the VOD grid,
 * episode panel and main screen, report selections on the main, guide and history screens, and
 * dispatch to listener objects, some of them media3 types. A kind paired with objects of the wrong
 * types fails only when run() executes, as a ClassCastException.
 */
package app.vod;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.history.HistoryFavoriteActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodDetailActivity;

import java.io.Serializable;
import java.util.concurrent.CopyOnWriteArraySet;

import app.player.VodDetailViewBinding;

public final class DeferredAction implements Runnable {
    /**
     * Picks the branch in run(); any value outside 0 to 9 runs the history-tab branch.
     */
    public final int kind;
    public final int index;
    /**
     * What subject and argument hold depends on kind; in kind 2, for example, subject is an int
     * array of range-start episode numbers and argument is the detail activity.
     */
    public final Object subject;
    public final Object argument;

    /**
     * Sets the same fields as the constructor at the end, with index before argument; in both, the
     * last parameter is the kind.
     */
    public DeferredAction(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.subject = obj;
        this.index = i;
        this.argument = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                AuroraVodActivity.restoreFocus(this.index, (AuroraVodActivity) this.argument, (View) this.subject);
                return;
            case 1:
                AuroraVodActivity.focusGridPosition((RecyclerView) this.subject, this.index, (AuroraVodActivity) this.argument);
                return;
            case 2:
                int[] rangeStartEpisodes = (int[]) this.subject;
                VodDetailActivity activity = (VodDetailActivity) this.argument;
                // index selects a range and the array gives its first episode number, e.g. index 1
                // with {1, 31, 61} looks up episode 31; an index past the array's end throws here.
                View findEpisodeButtonByNo = activity.findEpisodeButtonByNo(rangeStartEpisodes[this.index]);
                if (findEpisodeButtonByNo != null && findEpisodeButtonByNo.requestFocus()) {
                    activity.keepEpisodePanelStable();
                } else {
                    // Fallback when no button exists for that episode or it refuses focus: the
                    // range tab at the same index is focused instead, and getChildAt returns null
                    // for an out-of-range index, so then nothing is focused.
                    VodDetailViewBinding vodDetailViewBinding = activity.b;
                    View childAt = vodDetailViewBinding.rangeContainer.getChildAt(this.index);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }
                // Runs on both paths, so the panel is kept stable even when no view took focus.
                activity.keepEpisodePanelStable();
                return;
            case 3:
                // CopyOnWriteArraySet iterates over a snapshot, so holders added or removed while
                // the loop runs do not disturb it. Holders whose d is true are skipped, and index
                // -1 only skips the b.a call; the holder is still marked and passed on.
                for (androidx.media3.common.util.m_2 holder : (CopyOnWriteArraySet<androidx.media3.common.util.m_2>) this.subject) {
                    if (!holder.d) {
                        if (this.index != -1) {
                            holder.b.a(this.index);
                        }
                        holder.c = true;
                        Object a = holder.a;
                        ((androidx.media3.common.util.k_2) this.argument).c(a);
                    }
                }
                return;
            case 4:
                v0.i listener = (v0.i) ((androidx.media3.exoplayer.c0_2) ((C0.g_2) this.subject).n).i;
                // argument must be an android.util.Pair whose first is an Integer; both halves are
                // passed to the listener along with index.
                Pair pair = (Pair) this.argument;
                listener.j((Integer) pair.first, (D0.E_2) pair.second, this.index);
                return;
            case 5:
                ((u1.a_2) this.subject).b.f(this.index, (Serializable) this.argument);
                return;
            case 6:
                MainActivity.focusChildAt((ViewGroup) this.subject, this.index, (MainActivity) this.argument);
                return;
            case 7:
                MainActivity.applySelection((MainActivity) this.subject, (String) this.argument, this.index);
                return;
            case 8:
                w0.l_2 dispatcher = (w0.l_2) this.subject;
                w0.m_2 eventListener = (w0.m_2) this.argument;
                eventListener.j(dispatcher.a, dispatcher.b, this.index);
                return;
            case 9:
                EpgActivity.onProgramSelected((EpgActivity) this.subject, (epg.EpgProgram) this.argument, this.index);
                return;
            default:
                // Reached for kind 10 and for any other value not matched above.
                HistoryFavoriteActivity.onTabSelected((HistoryFavoriteActivity) this.subject, (app.history.adapter.HistoryTab) this.argument, this.index);
                return;
        }
    }

    public DeferredAction(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.subject = obj;
        this.argument = obj2;
        this.index = i;
    }
}

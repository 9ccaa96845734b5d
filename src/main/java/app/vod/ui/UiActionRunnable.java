/*
 * Runs one of eleven deferred UI or media library actions chosen by opcode, each given two objects
 * and one int. The two constructors differ only in parameter order and both store the last
 * argument as opcode; run casts arg0 and arg1 to the types its opcode needs and hands them, with
 * toes, to a static helper or a method on the target. The pairing of opcode and argument types is
 * kept only by callers, so a mismatched construction fails with a ClassCastException at run time.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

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

import app.databinding.ActivityVodDetailBinding;
import app.history.Tab;
import epg.TimeSlotAdapter;

public final class UiActionRunnable implements Runnable {

    public final int opcode;
    public final Object arg0;
    /**
     * The int argument: a list or group position, a range index, a flag or a value, depending on
     * opcode.
     */
    public final int toes;
    public final Object arg1;

    /**
     * Takes the int before the second object; the twin constructor below takes it after, with the
     * same result.
     */
    public UiActionRunnable(Object o, int var4, Object o2, final int n) {
        this.opcode = n;
        this.arg0 = o;
        this.toes = var4;
        this.arg1 = o2;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0: {
                AuroraVodActivity activity = (AuroraVodActivity) this.arg1;
                AuroraVodActivity.focusPostedView(this.toes, activity, (View) this.arg0);
                return;
            }
            case 1: {
                int position = this.toes;
                AuroraVodActivity activity = (AuroraVodActivity) this.arg1;
                AuroraVodActivity.focusListPosition((RecyclerView) this.arg0, position, activity);
                return;
            }
            case 2: {
                int[] rangeStartEpisodes = (int[]) this.arg0;
                Intrinsics.checkNotNullParameter(rangeStartEpisodes, "$rangeStartEpisodes");
                VodDetailActivity activity = (VodDetailActivity) this.arg1;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                int rangeIndex = this.toes;
                // Tries the episode button that starts range rangeIndex; if that view is absent or
                // refuses focus, the tab at the same index in episodeRangeRow takes focus instead,
                // when it exists.
                View view = activity.findEpisodeButtonByNo(rangeStartEpisodes[rangeIndex]);
                if (view != null && view.requestFocus()) {
                    activity.keepEpisodePanelStable();
                } else {
                    // Fall back to the range tab when the episode button is not laid out
                    ActivityVodDetailBinding binding = activity.b;
                    // The binding must already be initialized; an unset binding throws rather than
                    // skipping the fallback.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    View childAt = binding.episodeRangeRow.getChildAt(rangeIndex);
                    if (childAt != null) {
                        childAt.requestFocus();
                    }
                }
                // Runs after either path, so the episode panel is kept stable whether the button
                // or the range tab took focus.
                activity.keepEpisodePanelStable();
                return;
            }
            case 3: {
                for (androidx.media3.common.util.m_2 holder : (CopyOnWriteArraySet<androidx.media3.common.util.m_2>) this.arg0) {
                    // Holders whose d flag is set are skipped; toes of -1 skips only the b.a call,
                    // and the rest of the loop body still runs.
                    if (!holder.d) {
                        int flag = this.toes;
                        if (flag != -1) {
                            holder.b.a(flag);
                        }
                        holder.c = true;
                        Object listener = holder.a;
                        ((androidx.media3.common.util.k_2) this.arg1).c(listener);
                    }
                }
                return;
            }
            case 4: {
                v0.i dispatcher = (v0.i) ((androidx.media3.exoplayer.b0_2) ((C0.g_2) this.arg0).n).i;
                // arg1 must be a Pair whose first value is an Integer; both halves go to the
                // dispatcher together with toes.
                Pair pair = (Pair) this.arg1;
                dispatcher.j((Integer) pair.first, (D0.E_2) pair.second, this.toes);
                return;
            }
            case 5: {
                u1.c_2 target = ((u1.a_2) this.arg0).b;
                Serializable value = (Serializable) this.arg1;
                target.f(this.toes, value);
                return;
            }
            case 6: {
                int position = this.toes;
                MainActivity mainActivity = (MainActivity) this.arg1;
                MainActivity.focusGroupChild((ViewGroup) this.arg0, position, mainActivity);
                return;
            }
            case 7: {
                String value = (String) this.arg1;
                int position = this.toes;
                MainActivity.applyMenuSelection((MainActivity) this.arg0, value, position);
                return;
            }
            case 8: {
                w0.l_2 info = (w0.l_2) this.arg0;
                int first = info.a;
                w0.m_2 target = (w0.m_2) this.arg1;
                int value = this.toes;
                target.j(first, info.b, value);
                return;
            }
            case 9: {
                TimeSlotAdapter timeSlotAdapter = (TimeSlotAdapter) this.arg1;
                int position = this.toes;
                EpgActivity.scrollToTimeSlot((EpgActivity) this.arg0, timeSlotAdapter, position);
                return;
            }
            // Any opcode above 9 lands here and selects a tab in the history and favorites screen.
            default: {
                Tab tab = (Tab) this.arg1;
                int position = this.toes;
                HistoryFavoriteActivity.selectTabAt((HistoryFavoriteActivity) this.arg0, tab, position);
                return;
            }
        }
    }

    public UiActionRunnable(Object o, Object o2, int var4, final int n) {
        this.opcode = n;
        this.arg0 = o;
        this.arg1 = o2;
        this.toes = var4;
    }
}

/*
 * Focus listener shared by three screens, with kind choosing which. Kind 0 forwards tab focus
 * changes to AuroraVodActivity, kind 1 handles a date cell in the catch-up date list, and any
 * other value forwards navigation item focus changes to MainActivity. The meaning of source and
 * owner depends on kind, so a listener built with the wrong pairing fails with a
 * ClassCastException on its first focus change.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CatchupItemAdapter;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;


public final class VodFocusChangeListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * For kind 0 and for other values this is the focused TextView; for kind 1 it is the
     * CorexCatchupActivity.
     */
    public final KeyEvent.Callback source;
    public final int index;
    public final Object owner;

    public VodFocusChangeListener(KeyEvent.Callback source, int index, Object owner, int kind) {
        this.kind = kind;
        this.source = source;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                {
                    int index = this.index;
                    AuroraVodActivity activity = (AuroraVodActivity) this.owner;
                    AuroraVodActivity.onTabFocusChanged((TextView) this.source, index, activity, view, hasFocus);
                    return;
                }
            case 1:
                {
                    CorexCatchupActivity activity = (CorexCatchupActivity) this.source;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    CatchupItemAdapter adapter = (CatchupItemAdapter) this.owner;
                    Intrinsics.checkNotNullParameter(adapter, "this$1");
                    // The background is swapped when focus is gained and when it is lost, before
                    // the bounds check, so even an out-of-range cell changes its look.
                    view.setBackground(hasFocus ? activity.dateFocusedBackground() : activity.dateBackground());
                    if (hasFocus) {
                        int size = activity.dates.size();
                        int index = this.index;
                        // An index at or past the date count leaves the selection unchanged; for
                        // example, with three dates, index 3 is ignored.
                        if (index < size) {
                            adapter.selectedIndex = index;
                            activity.selectedDate = ((Number) activity.dates.get(index)).longValue();
                            activity.updateDateSelectionStyles();
                            app.api.model.Channel channel = activity.selectedChannel;
                            if (channel != null) {
                                // Program loading for the new date starts only when a channel is
                                // selected, and it runs in the activity's lifecycle scope.
                                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (s, c) -> com.dralera.client.ui.itv.ProgramsOnlyLoaderKt.startProgramsOnlyLoad(activity, channel, c));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    int index = this.index;
                    MainActivity activity = (MainActivity) this.owner;
                    MainActivity.onNavItemFocusChanged((TextView) this.source, index, activity, view, hasFocus);
                    return;
                }
        }
    }
}

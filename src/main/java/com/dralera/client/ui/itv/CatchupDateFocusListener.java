package com.dralera.client.ui.itv;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;

import app.api.model.Channel2;

/** Case 1 of the R8-merged app.vod.ui.VodFocusChangeListener, moved out: a catch-up date cell's focus. */
public final class CatchupDateFocusListener implements View.OnFocusChangeListener {
    public final CorexCatchupActivity source;
    public final int index;
    public final Object owner;

    public CatchupDateFocusListener(CorexCatchupActivity source, int index, Object owner) {
        this.source = source;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        CorexCatchupActivity activity = (CorexCatchupActivity) this.source;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        CatchupItemAdapter adapter = (CatchupItemAdapter) this.owner;
        Intrinsics.checkNotNullParameter(adapter, "this$1");
        // The background updates on both gaining and losing focus.
        view.setBackground(hasFocus ? activity.dateFocusedBackground() : activity.dateBackground());
        if (hasFocus) {
            int size = activity.dates.size();
            int index = this.index;
            // An index past the end of dates changes only the background. In range, it
            // selects the date, restyles the cells and loads programmes only when a
            // channel is selected.
            if (index < size) {
                adapter.selectedIndex = index;
                activity.selectedDate = ((Number) activity.dates.get(index)).longValue();
                activity.updateDateSelectionStyles();
                Channel2 channel = activity.selectedChannel;
                if (channel != null) {
                    BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> ProgramsOnlyLoaderKt.startProgramsOnlyLoad(activity, channel, c));
                }
            }
        }
    }
}

/*
 * A Runnable that carries a home activity, a RecyclerView and a row view, and when run passes the
 * list and the view to the activity's hideFirstTwoMenuIcons. The restyling happens when the task
 * runs, not when it is built.
 */
package com.dralera.client.ui.itv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/** Case 15 of the R8-merged app.playback.ScaleEndAction, moved out: restyles the first two Ifunstv menu tiles of a newly attached row. */
public final class IfunstvMenuIconsTask implements Runnable {
    public final IfunstvHomeActivity target;
    public final RecyclerView value;
    public final View extra;

    public IfunstvMenuIconsTask(IfunstvHomeActivity target, RecyclerView value, View extra) {
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        IfunstvHomeActivity ifunstvHomeActivity = (IfunstvHomeActivity) this.target;
        // Each captured value is checked before use, so a missing activity, view or list fails
        // here with its captured name instead of deeper inside hideFirstTwoMenuIcons.
        Intrinsics.checkNotNullParameter(ifunstvHomeActivity, "this$0");
        View view2 = (View) this.extra;
        Intrinsics.checkNotNullParameter(view2, "$view");
        RecyclerView recyclerView2 = (RecyclerView) this.value;
        Intrinsics.checkNotNull(recyclerView2);
        ifunstvHomeActivity.hideFirstTwoMenuIcons(recyclerView2, view2);
        return;
    }
}

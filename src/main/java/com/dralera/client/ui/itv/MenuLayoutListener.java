/*
 * Global layout callback for a menu RecyclerView. After every layout pass it hands each currently
 * attached child, together with the list, to the activity's hideFirstTwoMenuIcons.
 */
package com.dralera.client.ui.itv;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerView recyclerView;
    public final IfunstvHomeActivity activity;

    public MenuLayoutListener(RecyclerView recyclerView, IfunstvHomeActivity ifunstvHomeActivity) {
        this.recyclerView = recyclerView;
        this.activity = ifunstvHomeActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        RecyclerView recyclerView = this.recyclerView;
        // Only children attached at this moment are visited, not every adapter item; rows attached
        // later are reached only on a later layout pass.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RecyclerView recyclerView2 = this.recyclerView;
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "$menuGrid");
            View childAt = recyclerView2.getChildAt(i);
            Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
            this.activity.hideFirstTwoMenuIcons(recyclerView2, childAt);
        }
    }
}

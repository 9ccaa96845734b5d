/*
 * Child attach listener for a menu RecyclerView. Each attached child gets an IfunstvMenuIconsTask
 * posted to its message queue, so the task runs after the attach callback returns rather than
 * during it. Detach does nothing beyond checking its argument.
 */
package com.dralera.client.ui.itv;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final IfunstvHomeActivity activity;
    public final RecyclerView recyclerView;

    public RecyclerAttachListener(RecyclerView recyclerView, IfunstvHomeActivity ifunstvHomeActivity) {
        this.activity = ifunstvHomeActivity;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
    public void onChildViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        view.post(new IfunstvMenuIconsTask(this.activity, this.recyclerView, view));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnChildAttachStateChangeListener
    public void onChildViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
    }
}

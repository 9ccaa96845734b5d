/*
 * Turns key-downs on a KTV row's action button into a panel callback or a focus move inside the
 * panel's list. The holder, panel and action arrive as untyped fields and are cast on every key.
 * Moves within one nine-item row refocus directly, while moves across rows scroll first. Key-ups
 * are never consumed.
 */
package com.dralera.client.ui.ktv;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

/**
 * Keys on an action button of a KTV list row (case 4 of the merged app.ui.listeners.KeyNavigationListener): up and
 * down move along the rows, page keys by nine; the ends and right on remove/pick go to the panel's callbacks.
 */
public final class KtvRowActionKeyListener implements View.OnKeyListener {
    /**
     * Set once by the constructor; onKey casts them to ArtistTileViewHolder, KtvListPanel and
     * KtvAction, so any other type fails with ClassCastException on the first key.
     */
    public final Object holder;
    public final Object owner;
    public final Object extra;

    public KtvRowActionKeyListener(Object holder, Object owner, Object extra) {
        this.holder = holder;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        RecyclerView.ViewHolder tileHolder = (ArtistTileViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tileHolder, "$holder");
        KtvListPanel panel = (KtvListPanel) owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(panel, "this$0");
        KtvAction action = (KtvAction) extra;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$action");
        // An unbound holder gives a negative position, and the range check below then leaves the
        // key unhandled.
        int pos3 = tileHolder.getBindingAdapterPosition();
        int action2 = event.getAction();
        boolean z4 = false;
        if (action2 != 0) {
            z4 = false;
        } else {
            boolean handled = false;
            if (pos3 >= 0 && pos3 < panel.items.size()) {
                // Keycode 22 is DPAD_RIGHT: on a remove button, or on a pick button while the
                // panel is collapsed, onItemLongClick's Boolean alone decides whether the key is
                // consumed.
                if ((action == KtvAction.REMOVE || (action == KtvAction.PICK && !panel.expanded)) && keyCode == 22) {
                    handled = ((Boolean) panel.onItemLongClick.invoke()).booleanValue();
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(v);
                    if (pos3 >= 0 && pos3 < panel.items.size()) {
                        // 19 is DPAD_UP: on the first item onItemClick may take the key; if it
                        // returns false the target becomes -1, which is rejected, so the key is
                        // left unhandled.
                        if (keyCode == 19 && pos3 == 0 && ((Boolean) panel.onItemClick.invoke()).booleanValue()) {
                            handled = true;
                        } else if (keyCode == 20 && pos3 == CollectionsKt.getLastIndex(panel.items)) {
                            // 20 is DPAD_DOWN: on the last item the result of onFailure(v)
                            // decides, and no focus move follows.
                            handled = ((Boolean) panel.onFailure.invoke(v)).booleanValue();
                        } else {
                            // 92/93: page up/down by rows of 9
                            int target2 = -1;
                            if (keyCode == 19) {
                                target2 = pos3 - 1;
                            } else if (keyCode == 20) {
                                target2 = pos3 + 1;
                            } else if (keyCode == 92) {
                                // Page up goes to the start of the previous row, and page
                                // down to the start of the next row, capped at
                                // CollectionsKt.getLastIndex(items). For example, pos3 20 gives 9 for page up
                                // and 27 for page down.
                                target2 = Math.max((pos3 / 9 - 1) * 9, 0);
                            } else if (keyCode == 93) {
                                // Page down from 20 with 25 items gives (20/9+1)*9 = 27, capped to
                                // the last index 24.
                                target2 = Math.min((pos3 / 9 + 1) * 9, CollectionsKt.getLastIndex(panel.items));
                            }
                            // A target equal to the current position, such as page up from 0,
                            // moves nothing, but the page keys are still consumed below.
                            if (target2 >= 0 && target2 < panel.items.size() && target2 != pos3) {
                                int oldRow = pos3 / 9;
                                int newRow = target2 / 9;
                                if (oldRow != newRow) {
                                    // Across rows the new row's first item is scrolled to the top,
                                    // and focus is requested in a posted task so that the target
                                    // view exists after layout.
                                    panel.layoutManager.scrollToPositionWithOffset(newRow * 9, 0);
                                    KtvPanelFocusTask runnable = new KtvPanelFocusTask(panel, target2);
                                    panel.listView.post(runnable);
                                } else {
                                    panel.focusItem(target2);
                                }
                                handled = true;
                            } else if (keyCode == 93 || keyCode == 92) {
                                handled = true;
                            }
                        }
                    }
                }
            }
            if (handled) {
                z4 = true;
            }
        }
        if (z4) {
            return true;
        }
        return false;
    }
}

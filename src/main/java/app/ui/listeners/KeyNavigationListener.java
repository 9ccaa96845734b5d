/*
 * Handles key presses for three different screens, with the constructor's kind choosing the branch
 * and deciding how the three untyped fields are cast. Kind 0 passes the event to the app bar
 * behaviour helper and never consumes it. Kind 4 moves focus through a KtvListPanel whose items
 * are grouped in rows of nine: it steps one item, pages by row, and hands edge cases to the
 * panel's callbacks. Any other kind drives a code and password form, moving focus down and hiding
 * and re-showing the keyboard on confirm.
 */
package app.ui.listeners;

import app.playback.ItvPosterItemBinding;
import app.playback.PositionedAction;

import app.upgrade.ShowKeyboardRunnable;

import app.util.KeyboardUtils;


import S1.h_2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout$BaseBehavior;
import com.dralera.client.ui.itv.ItvPosterAdapter;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.itv.NovaTvHomeActivity;
import com.dralera.client.ui.itv.CategoryRowViewHolder;
import com.dralera.client.ui.itv.CatchupItemAdapter;
import com.dralera.client.ui.itv.FrameViewHolder;
import com.dralera.client.ui.itv.ChannelGridAdapter;
import com.dralera.client.ui.itv.ItvHomeMenuItem;
import com.dralera.client.ui.itv.ShadowViewHolder;
import com.dralera.client.ui.ktv.KtvAction;
import com.dralera.client.ui.ktv.ArtistTileViewHolder;
import com.dralera.client.ui.ktv.KtvListPanel;
import com.dralera.client.ui.vod.AuroraVodActivity;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;


public final class KeyNavigationListener implements View.OnKeyListener {
    /**
     * Only 0 and 4 have their own cases; every other value, whatever it is, runs the code/password
     * branch.
     */
    public final int kind;
    /**
     * holder, owner and extra hold an ArtistTileViewHolder, KtvListPanel and KtvAction for kind 4,
     * and the code EditText, password EditText and Context for the default branch; a wrong type
     * throws ClassCastException in onKey.
     */
    public final Object holder;
    public final Object owner;
    public final Object extra;

    /**
     * The arguments come in holder, owner, extra order with the kind last, unlike the field
     * declarations.
     */
    public KeyNavigationListener(Object holder, Object owner, Object extra, int switchingKind) {
        this.kind = switchingKind;
        this.holder = holder;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0: {
                ((AppBarLayout$BaseBehavior) holder).getClass();
                // Same handling as AppBarUnhandledKeyListener: the event is forwarded and reported
                // as not consumed.
                AppBarLayout$BaseBehavior.v(event, (View) owner, (h_2) extra);
                return false;
            }
            case 4: {
                RecyclerView.ViewHolder tileHolder = (ArtistTileViewHolder) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tileHolder, "$holder");
                KtvListPanel panel = (KtvListPanel) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(panel, "this$0");
                KtvAction action = (KtvAction) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$action");
                // pos3 is checked against panel.items before use, so a negative or out-of-range
                // position leaves the key unhandled.
                int pos3 = tileHolder.b();
                int action2 = event.getAction();
                boolean z4 = false;
                // Only ACTION_DOWN (0) is acted on; key-up events return false and pass on.
                if (action2 != 0) {
                    z4 = false;
                } else {
                    boolean handled = false;
                    if (pos3 >= 0 && pos3 < panel.items.size()) {
                        // 22 is DPAD_RIGHT: on REMOVE tiles, or on PICK tiles while the panel is
                        // not expanded, right goes to onItemLongClick, and its Boolean decides
                        // whether the key is consumed.
                        if ((action == KtvAction.REMOVE || (action == KtvAction.PICK && !panel.expanded)) && keyCode == 22) {
                            handled = ((Boolean) panel.onItemLongClick.b()).booleanValue();
                        } else {
                            kotlin.jvm.internal.Intrinsics.checkNotNull(v);
                            if (pos3 >= 0 && pos3 < panel.items.size()) {
                                // 19 is DPAD_UP: on item 0 the key is consumed only if onItemClick
                                // returns true; otherwise it reaches the move code, where target
                                // -1 fails the range check and the key is not consumed.
                                if (keyCode == 19 && pos3 == 0 && ((Boolean) panel.onItemClick.b()).booleanValue()) {
                                    handled = true;
                                } else if (keyCode == 20 && pos3 == CollectionsKt.getLastIndex(panel.items)) {
                                    // 20 is DPAD_DOWN on the last item: the focused view goes to
                                    // onFailure, and its Boolean result is returned.
                                    handled = ((Boolean) panel.onFailure.c(v)).booleanValue();
                                } else {
                                    // 92/93: page up/down by rows of 9
                                    int target2 = -1;
                                    // Up and down move one position, so crossing a multiple of 9
                                    // changes row; for example, up from 9 gives 8, moving from row
                                    // 1 to row 0.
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
                                        // With 15 items and pos3 12, page down gives min(18, 14) =
                                        // 14.
                                        target2 = Math.min((pos3 / 9 + 1) * 9, CollectionsKt.getLastIndex(panel.items));
                                    }
                                    // At an edge the target can equal pos3, for example page up
                                    // from 0 gives max(-9, 0) = 0. Nothing moves, but the branch
                                    // below still consumes page keys so they are not passed on.
                                    if (target2 >= 0 && target2 < panel.items.size() && target2 != pos3) {
                                        int oldRow = pos3 / 9;
                                        int newRow = target2 / 9;
                                        if (oldRow != newRow) {
                                            // On a row change the layout manager first gets the
                                            // new row's first index (target 17 gives 9), and a
                                            // PositionedAction for the target is posted on the
                                            // list view, so it runs later on the UI thread rather
                                            // than during this key event.
                                            panel.layoutManager.p1(newRow * 9, 0);
                                            PositionedAction runnable = new PositionedAction(panel, target2, 9);
                                            panel.listView.post(runnable);
                                        } else {
                                            // Inside the same row focus moves straight to the
                                            // target.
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
            default: {
                EditText codeInput = (EditText) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(codeInput, "$etCode");
                View passwordInput = (EditText) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordInput, "$etPw");
                Context ctx = (Context) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "$ctx");
                if (event.getAction() == 0) {
                    // 20 is DPAD_DOWN: it moves focus from the code field to the password field
                    // and consumes the key.
                    if (keyCode == 20) {
                        passwordInput.requestFocus();
                        return true;
                    }
                    // 23/66: DPAD center / enter
                    if (keyCode == 23 || keyCode == 66) {
                        // The keyboard is hidden first, then a ShowKeyboardRunnable for the code
                        // field is posted on v, so it runs after this event has been handled.
                        KeyboardUtils.hideKeyboard(codeInput);
                        v.post(new ShowKeyboardRunnable(ctx, codeInput, 1));
                        return true;
                    }
                }
                // Other keys, and all key-up events, are left unconsumed.
                return false;
            }
        }
    }
}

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


/**
 * Key listener whose behaviour is chosen by kind. The meaning of holder, owner and extra changes
 * with each case. The constructor takes kind last, after the three objects.
 */
public final class KeyNavigationListener implements View.OnKeyListener {
    public final int kind;
    public final Object holder;
    public final Object owner;
    public final Object extra;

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
                AppBarLayout$BaseBehavior.v(event, (View) owner, (h_2) extra);
                return false;
            }
            case 1: {
                RecyclerView.ViewHolder rowHolder = (CategoryRowViewHolder) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHolder, "$holder");
                CatchupItemAdapter catchupAdapter = (CatchupItemAdapter) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(catchupAdapter, "this$0");
                CorexCatchupActivity activity = (CorexCatchupActivity) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$1");
                boolean z = false;
                // 19/20: DPAD up/down
                if (keyCode == 19 || keyCode == 20) {
                    // Only ACTION_DOWN moves the selection, but up and down are still consumed on
                    // every action, including key release.
                    if (event.getAction() == 0) {
                        int position = rowHolder.b();
                        // A -1 position means there is nothing to move from. The key is still
                        // consumed.
                        if (position != -1) {
                            int target = position + (keyCode == 19 ? -1 : 1);
                            int maxBound = CollectionsKt.getLastIndex(catchupAdapter.items);
                            // A negative upper bound is raised to 0 before being passed with
                            // target, so the lower limit of 0 never exceeds it.
                            if (maxBound < 0) {
                                maxBound = 0;
                            }
                            int validTarget = RangesKt.coerceIn(target, 0, maxBound);
                            // Nothing scrolls when the step stays on the same position, for
                            // example Up on row 0.
                            if (validTarget != position) {
                                RecyclerView recyclerViewForView = activity.datesView;
                                if (recyclerViewForView == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("datesView");
                                    throw null;
                                }
                                recyclerViewForView.j0(validTarget);
                                View datesView = activity.datesView;
                                if (datesView == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("datesView");
                                    throw null;
                                }
                                // Posting runs the follow-up on a later UI-thread pass, after this
                                // key event and the j0 call above.
                                datesView.post(new PositionedAction(activity, validTarget, 7));
                            }
                        }
                    }
                    z = true;
                }
                return z;
            }
            case 2: {
                RecyclerView.ViewHolder frameHolder = (FrameViewHolder) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frameHolder, "$holder");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((ItvHomeMenuItem) owner, "$item");
                ChannelGridAdapter gridAdapter = (ChannelGridAdapter) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(gridAdapter, "this$0");
                boolean z2 = false;
                // Only ACTION_DOWN is handled. Every other action returns false.
                switch (event.getAction()) {
                    default:
                        return false;
                    case 0:
                        int pos = frameHolder.b();
                        if (pos != -1) {
                            View view = frameHolder.a;
                            // Column comes from the span count. For example, pos 13 with 5 spans
                            // gives col 3, and the same pos with 9 spans gives col 4.
                            int spanCount = view.getContext() instanceof NovaTvHomeActivity ? 9 : 5;
                            int col = pos % spanCount;
                            // 21/22: DPAD left/right; on the home screen focus wraps around the row
                            if (keyCode == 21) {
                                // Outside the home screen, Left at column 0 is consumed without
                                // moving, so focus stays in the grid. Only col > 0 is left to
                                // default focus search.
                                if (view.getContext() instanceof NovaTvHomeActivity && col <= 0) {
                                    ViewParent parent = view.getParent();
                                    RecyclerView parentList = parent instanceof RecyclerView ? (RecyclerView) parent : null;
                                    if (parentList != null) {
                                        // If J returns null, for example when the row is not laid
                                        // out, focus does not change but the key is still
                                        // consumed.
                                        RecyclerView.ViewHolder lastVh = parentList.J(gridAdapter.items.size() - 1);
                                        if (lastVh != null) {
                                            View lastView = lastVh.a;
                                            if (lastView != null) {
                                                lastView.requestFocus();
                                            }
                                        }
                                    }
                                } else if (col > 0) {
                                    return false;
                                }
                            } else if (keyCode == 22) {
                                if (view.getContext() instanceof NovaTvHomeActivity
                                        && (col >= spanCount - 1 || pos >= gridAdapter.items.size() - 1)) {
                                    ViewParent parent3 = view.getParent();
                                    RecyclerView parentList2 = parent3 instanceof RecyclerView ? (RecyclerView) parent3 : null;
                                    if (parentList2 != null) {
                                        RecyclerView.ViewHolder firstVh = parentList2.J(0);
                                        if (firstVh != null) {
                                            View firstView = firstVh.a;
                                            if (firstView != null) {
                                                firstView.requestFocus();
                                            }
                                        }
                                    }
                                } else if (col < spanCount - 1 && pos < gridAdapter.items.size() - 1) {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                            // Every key that reaches here is consumed, whether or not focus moved.
                            z2 = true;
                        }
                        return z2;
                }
            }
            case 3: {
                RecyclerView.ViewHolder posterHolder = (ShadowViewHolder) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(posterHolder, "$holder");
                ItvPosterAdapter posterAdapter = (ItvPosterAdapter) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(posterAdapter, "this$0");
                ItvPosterItemBinding binding = (ItvPosterItemBinding) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$b");
                boolean z3 = false;
                switch (event.getAction()) {
                    default:
                        return false;
                    case 0:
                        int pos2 = posterHolder.b();
                        boolean isAurora = posterHolder.a.getContext() instanceof AuroraVodActivity;
                        View itemLayout = (LinearLayout) binding.rootLayout;
                        // With Aurora or isHomeTv, left and right never use default focus search.
                        // They shift the visible window by itemOffset when at the edges.
                        if ((isAurora || posterAdapter.isHomeTv) && (keyCode == 21 || keyCode == 22)) {
                            // Scroll within the visible window, shifting the item offset at the edges
                            ViewParent parent5 = itemLayout.getParent();
                            RecyclerView parentList = parent5 instanceof RecyclerView ? (RecyclerView) parent5 : null;
                            if (parentList == null) {
                                return false;
                            }
                            if (keyCode == 21) {
                                if (pos2 > 0) {
                                    ItvPosterAdapter.scrollToPosition(pos2 - 1, parentList);
                                } else {
                                    int offset = posterAdapter.itemOffset;
                                    if (offset > 0) {
                                        posterAdapter.itemOffset = offset - 1;
                                        posterAdapter.f(posterAdapter.a());
                                        ItvPosterAdapter.scrollToPosition(0, parentList);
                                    } else {
                                        // Left at offset 0 wraps to the end only on the home
                                        // screen, and only when items exceed a(). Otherwise
                                        // default handling runs.
                                        if (!posterAdapter.isHomeTv || posterAdapter.items.size() <= posterAdapter.a()) {
                                            return false;
                                        }
                                        // Wraps to the final window. For example, 12 items with
                                        // a() of 5 gives offset 7.
                                        posterAdapter.itemOffset = Math.max(0, posterAdapter.items.size() - posterAdapter.a());
                                        posterAdapter.f(posterAdapter.a());
                                        ItvPosterAdapter.scrollToPosition(posterAdapter.a() - 1, parentList);
                                    }
                                }
                            } else if (keyCode == 22) {
                                if (pos2 < posterAdapter.a() - 1) {
                                    ItvPosterAdapter.scrollToPosition(pos2 + 1, parentList);
                                } else if (posterAdapter.itemOffset + pos2 < CollectionsKt.getLastIndex(posterAdapter.items)) {
                                    posterAdapter.itemOffset++;
                                    posterAdapter.f(posterAdapter.a());
                                    ItvPosterAdapter.scrollToPosition(posterAdapter.a() - 1, parentList);
                                } else if (posterAdapter.isHomeTv && posterAdapter.items.size() > posterAdapter.a()) {
                                    posterAdapter.itemOffset = 0;
                                    posterAdapter.f(posterAdapter.a());
                                    ItvPosterAdapter.scrollToPosition(0, parentList);
                                }
                            }
                            // Right is consumed even when none of the branches above changed
                            // anything.
                            z3 = true;
                            return z3;
                        }
                        // This block sees left or right only when neither isAurora nor isHomeTv is
                        // set, because those cases returned above. Left at 0 and Right at a() - 1
                        // are then consumed to keep focus in the row.
                        if (keyCode == 21) {
                            if (posterAdapter.isHomeTv && pos2 <= 0) {
                                ViewParent parent7 = itemLayout.getParent();
                                RecyclerView parentList2 = parent7 instanceof RecyclerView ? (RecyclerView) parent7 : null;
                                if (parentList2 != null) {
                                    RecyclerView.ViewHolder lastVh = parentList2.J(posterAdapter.a() - 1);
                                    if (lastVh != null) {
                                        View lastView = lastVh.a;
                                        if (lastView != null) {
                                            lastView.requestFocus();
                                        }
                                    }
                                }
                            } else if (pos2 > 0 || isAurora) {
                                return false;
                            }
                        } else if (keyCode == 22) {
                            if (posterAdapter.isHomeTv && pos2 >= posterAdapter.a() - 1) {
                                ViewParent parent9 = itemLayout.getParent();
                                RecyclerView parentList3 = parent9 instanceof RecyclerView ? (RecyclerView) parent9 : null;
                                if (parentList3 != null) {
                                    RecyclerView.ViewHolder firstVh = parentList3.J(0);
                                    if (firstVh != null) {
                                        View firstView = firstVh.a;
                                        if (firstView != null) {
                                            firstView.requestFocus();
                                        }
                                    }
                                }
                            } else if (pos2 < posterAdapter.a() - 1 || isAurora) {
                                return false;
                            }
                        } else {
                            return false;
                        }
                        z3 = true;
                        return z3;
                }
            }
            case 4: {
                RecyclerView.ViewHolder tileHolder = (ArtistTileViewHolder) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tileHolder, "$holder");
                KtvListPanel panel = (KtvListPanel) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(panel, "this$0");
                KtvAction action = (KtvAction) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "$action");
                int pos3 = tileHolder.b();
                int action2 = event.getAction();
                boolean z4 = false;
                // Only ACTION_DOWN can be handled. Key release always returns false.
                if (action2 != 0) {
                    z4 = false;
                } else {
                    boolean handled = false;
                    if (pos3 >= 0 && pos3 < panel.items.size()) {
                        // Right on a REMOVE tile, or on a PICK tile while the panel is collapsed,
                        // is passed to onItemLongClick. Its result decides whether the key is
                        // consumed.
                        if ((action == KtvAction.REMOVE || (action == KtvAction.PICK && !panel.expanded)) && keyCode == 22) {
                            handled = ((Boolean) panel.onItemLongClick.b()).booleanValue();
                        } else {
                            kotlin.jvm.internal.Intrinsics.checkNotNull(v);
                            if (pos3 >= 0 && pos3 < panel.items.size()) {
                                // Up on the first tile is consumed only if onItemClick.b() returns
                                // true. Otherwise target2 becomes -1 and the key is not handled.
                                if (keyCode == 19 && pos3 == 0 && ((Boolean) panel.onItemClick.b()).booleanValue()) {
                                    handled = true;
                                } else if (keyCode == 20 && pos3 == CollectionsKt.getLastIndex(panel.items)) {
                                    handled = ((Boolean) panel.onFailure.c(v)).booleanValue();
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
                                        target2 = Math.min((pos3 / 9 + 1) * 9, CollectionsKt.getLastIndex(panel.items));
                                    }
                                    if (target2 >= 0 && target2 < panel.items.size() && target2 != pos3) {
                                        int oldRow = pos3 / 9;
                                        int newRow = target2 / 9;
                                        // A row change first positions the layout manager at the
                                        // new row start, then posts the focus change for target2.
                                        // Within one row, focus moves directly.
                                        if (oldRow != newRow) {
                                            panel.layoutManager.p1(newRow * 9, 0);
                                            PositionedAction runnable = new PositionedAction(panel, target2, 9);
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
            default: {
                EditText codeInput = (EditText) holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(codeInput, "$etCode");
                View passwordInput = (EditText) owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passwordInput, "$etPw");
                Context ctx = (Context) extra;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "$ctx");
                // Only ACTION_DOWN is handled. Down moves focus from the code field to the
                // password field.
                if (event.getAction() == 0) {
                    if (keyCode == 20) {
                        passwordInput.requestFocus();
                        return true;
                    }
                    // 23/66: DPAD center / enter
                    if (keyCode == 23 || keyCode == 66) {
                        // The keyboard is hidden now, and ShowKeyboardRunnable is posted so it
                        // runs after this event returns.
                        KeyboardUtils.hideKeyboard(codeInput);
                        v.post(new ShowKeyboardRunnable(ctx, codeInput, 1));
                        return true;
                    }
                }
                return false;
            }
        }
    }
}

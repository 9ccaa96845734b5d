/*
 * Handles D-pad left (keycode 21) and right (22) key-downs on a hot-row poster of
 * ItvPosterAdapter, whose visible slots show a window of getItemCount() entries starting at
 * itemOffset into items. In the Aurora VOD screen, or when isHomeTv is set, the listener moves
 * focus within the window and slides itemOffset at its edges. Each slide rebinds the visible range
 * and requests focus through postPositionFocusTask with a slot index. In other screens, moves
 * inside the row go to default focus search and edge presses are consumed. The listener returns
 * true when it took the key.
 */
package com.dralera.client.ui.itv;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ItvPosterItemBinding;
import com.dralera.client.ui.vod.AuroraVodActivity;

import kotlin.collections.CollectionsKt;

/** Case 3 of the R8-merged app.ui.listeners.KeyNavigationListener, moved out: D-pad left/right in the ITV hot row (the sliding window of ItvPosterAdapter). */
public final class ItvPosterKeyListener implements View.OnKeyListener {
    /**
     * Stored as Object and cast back in onKey to the holder, adapter and binding types the
     * constructor takes, then null-checked.
     */
    public final Object holder;
    public final Object owner;
    public final Object extra;

    public ItvPosterKeyListener(ShadowViewHolder holder, ItvPosterAdapter owner, ItvPosterItemBinding extra) {
        this.holder = holder;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        RecyclerView.ViewHolder posterHolder = (ShadowViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(posterHolder, "$holder");
        ItvPosterAdapter posterAdapter = (ItvPosterAdapter) owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(posterAdapter, "this$0");
        ItvPosterItemBinding binding = (ItvPosterItemBinding) extra;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(binding, "$b");
        boolean z3 = false;
        // Only ACTION_DOWN (0) acts, so a press acts on key-down, and again on each repeated
        // key-down while held; ACTION_UP and other actions return false.
        switch (event.getAction()) {
            default:
                return false;
            case 0:
                // The slot index of this poster inside the visible window, read at press time;
                // every bound below compares it with getItemCount().
                int pos2 = posterHolder.getBindingAdapterPosition();
                boolean isAurora = posterHolder.itemView.getContext() instanceof AuroraVodActivity;
                View itemLayout = (LinearLayout) binding.root;
                // With Aurora or isHomeTv, left and right never use default focus search.
                // They shift the visible window by itemOffset when at the edges.
                if ((isAurora || posterAdapter.isHomeTv) && (keyCode == 21 || keyCode == 22)) {
                    // Scroll within the visible window, shifting the item offset at the edges
                    ViewParent parent5 = itemLayout.getParent();
                    RecyclerView parentList = parent5 instanceof RecyclerView ? (RecyclerView) parent5 : null;
                    // Without a RecyclerView parent there is no list to move focus in, so the key
                    // is left unhandled.
                    if (parentList == null) {
                        return false;
                    }
                    if (keyCode == 21) {
                        // Inside the window, Left only moves focus one slot back and leaves
                        // itemOffset unchanged.
                        if (pos2 > 0) {
                            ItvPosterAdapter.postPositionFocusTask(pos2 - 1, parentList);
                        } else {
                            int offset = posterAdapter.itemOffset;
                            // At slot 0 with earlier items, the window slides back one. Slot pos
                            // shows items[itemOffset + pos], as the Right check against
                            // getLastIndex assumes, so offset 3 with slot 0 on items[3] becomes
                            // offset 2, and slot 0 then shows items[2].
                            if (offset > 0) {
                                posterAdapter.itemOffset = offset - 1;
                                posterAdapter.notifyItemRangeChanged(0, posterAdapter.getItemCount());
                                ItvPosterAdapter.postPositionFocusTask(0, parentList);
                            } else {
                                // Left at offset 0 wraps to the end only on the home
                                // screen, and only when items exceed getItemCount(). Otherwise
                                // default handling runs.
                                if (!posterAdapter.isHomeTv || posterAdapter.items.size() <= posterAdapter.getItemCount()) {
                                    return false;
                                }
                                // Wraps to the final window. For example, 12 items with
                                // getItemCount() of 5 gives offset 7.
                                posterAdapter.itemOffset = Math.max(0, posterAdapter.items.size() - posterAdapter.getItemCount());
                                posterAdapter.notifyItemRangeChanged(0, posterAdapter.getItemCount());
                                // Focus goes to the last slot, which after the wrap shows the
                                // final item: with 12 items and 5 slots that is slot 4 at offset
                                // 7, items[11].
                                ItvPosterAdapter.postPositionFocusTask(posterAdapter.getItemCount() - 1, parentList);
                            }
                        }
                    } else if (keyCode == 22) {
                        // Right inside the window moves focus one slot forward.
                        if (pos2 < posterAdapter.getItemCount() - 1) {
                            ItvPosterAdapter.postPositionFocusTask(pos2 + 1, parentList);
                        } else if (posterAdapter.itemOffset + pos2 < CollectionsKt.getLastIndex(posterAdapter.items)) {
                            posterAdapter.itemOffset++;
                            posterAdapter.notifyItemRangeChanged(0, posterAdapter.getItemCount());
                            ItvPosterAdapter.postPositionFocusTask(posterAdapter.getItemCount() - 1, parentList);
                        } else if (posterAdapter.isHomeTv && posterAdapter.items.size() > posterAdapter.getItemCount()) {
                            posterAdapter.itemOffset = 0;
                            posterAdapter.notifyItemRangeChanged(0, posterAdapter.getItemCount());
                            ItvPosterAdapter.postPositionFocusTask(0, parentList);
                        }
                    }
                    // Right is consumed even when none of the branches above changed
                    // anything.
                    z3 = true;
                    return z3;
                }
                // This block sees left or right only when neither isAurora nor isHomeTv is
                // set, because those cases returned above. Left at 0 and Right at getItemCount() - 1
                // are then consumed to keep focus in the row.
                if (keyCode == 21) {
                    if (posterAdapter.isHomeTv && pos2 <= 0) {
                        ViewParent parent7 = itemLayout.getParent();
                        RecyclerView parentList2 = parent7 instanceof RecyclerView ? (RecyclerView) parent7 : null;
                        if (parentList2 != null) {
                            RecyclerView.ViewHolder lastVh = parentList2.findViewHolderForAdapterPosition(posterAdapter.getItemCount() - 1);
                            if (lastVh != null) {
                                View lastView = lastVh.itemView;
                                if (lastView != null) {
                                    lastView.requestFocus();
                                }
                            }
                        }
                    } else if (pos2 > 0 || isAurora) {
                        return false;
                    }
                } else if (keyCode == 22) {
                    if (posterAdapter.isHomeTv && pos2 >= posterAdapter.getItemCount() - 1) {
                        ViewParent parent9 = itemLayout.getParent();
                        RecyclerView parentList3 = parent9 instanceof RecyclerView ? (RecyclerView) parent9 : null;
                        if (parentList3 != null) {
                            RecyclerView.ViewHolder firstVh = parentList3.findViewHolderForAdapterPosition(0);
                            if (firstVh != null) {
                                View firstView = firstVh.itemView;
                                if (firstView != null) {
                                    firstView.requestFocus();
                                }
                            }
                        }
                    } else if (pos2 < posterAdapter.getItemCount() - 1 || isAurora) {
                        return false;
                    }
                } else {
                    // Keys other than left and right are never consumed here.
                    return false;
                }
                z3 = true;
                return z3;
        }
    }
}

/*
 * Key handlers for a category playlist fragment with a primary category list and a secondary list
 * of nav items, each given a nav item, the key code and the key event. Variant 0 moves focus
 * within the primary list and hands right presses to the secondary side; any other variant handles
 * the secondary list, covering action items, category rows, poster focus and the return to the
 * primary panel. Each returns TRUE when the key is consumed and FALSE to let normal focus handling
 * go on. While the fragment's _b field is null, TRUE is returned with no action, and only key-down
 * events are handled.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.vod.CategoryAdapter;
import app.vod.NavType;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

// Key codes: 19 up, 20 down, 21 left, 22 right, 23 center, 66 enter
public final class VodKeyHandler
extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function3 {
    /**
     * 0 selects the primary list handler, anything else the secondary list handler.
     */
    public final int variant;
    public final VodCategoryPlaylistFragment fragment;

    public VodKeyHandler(VodCategoryPlaylistFragment vodCategoryPlaylistFragment, int n) {
        super(3);
        this.variant = n;
        this.fragment = vodCategoryPlaylistFragment;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        switch (this.variant) {
            case 0: {
                VodNavItem vodNavItem = (VodNavItem) object;
                int keyCode = ((Number) object2).intValue();
                KeyEvent keyEvent = (KeyEvent) object3;
                Intrinsics.checkNotNullParameter(vodNavItem, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(keyEvent, "event");
                VodCategoryPlaylistFragment playlistFragment = this.fragment;
                Boolean result;
                // With _b unset the key is consumed without any action.
                if (playlistFragment._b == null) {
                    result = Boolean.TRUE;
                } else if (keyEvent.getAction() != 0) {
                    result = Boolean.FALSE;
                } else if (keyCode != 19 && keyCode != 20) {
                    if (keyCode == 22) {
                        // Right collapses the primary panel, then sends focus to a poster in home
                        // recommend mode or to the selected secondary entry otherwise.
                        playlistFragment.collapsePrimaryPanel();
                        if (playlistFragment.isHomeRecommendMode) {
                            playlistFragment.focusPosterFromSecondary();
                        } else {
                            playlistFragment.focusSelectedSecondary();
                        }
                        result = Boolean.TRUE;
                    } else {
                        result = Boolean.FALSE;
                    }
                } else {
                    // Up and down are handled by hand: the adapter position of the focused child
                    // is read, and no focused child or one outside the adapter gives -1, which
                    // just consumes the key.
                    View focused = playlistFragment.getB().getPrimaryList().findFocus();
                    int position;
                    if (focused != null) {
                        position = playlistFragment.getB().getPrimaryList().getChildAdapterPosition(focused);
                    } else {
                        position = -1;
                    }
                    if (position == -1) {
                        result = Boolean.TRUE;
                    } else {
                        if (keyCode == 19) {
                            position--;
                        } else {
                            position++;
                        }
                        // Out-of-range targets are still consumed, keeping focus inside the list:
                        // at position 0 up gives -1, and with 5 items down from 4 gives 5, so
                        // neither scrolls.
                        if (position >= 0) {
                            CategoryAdapter adapter = playlistFragment.primaryAdapter;
                            // primaryAdapter must be set by now; an unset adapter throws.
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("primaryAdapter");
                                throw null;
                            }
                            if (position < adapter.items.size()) {
                                // Scrolls the target into view, then posts a
                                // CategoryPositionAction with the new position and variant 9, so
                                // it runs later on the view's message queue, after the scroll
                                // request.
                                playlistFragment.getB().getPrimaryList().scrollToPosition(position);
                                playlistFragment.getB().getPrimaryList().post(new CategoryPositionAction(position, playlistFragment, 9));
                                return Boolean.TRUE;
                            }
                        }
                        result = Boolean.TRUE;
                    }
                }
                return result;
            }
            default: {
                VodNavItem vodNavItem = (VodNavItem) object;
                int keyCode = ((Number) object2).intValue();
                KeyEvent keyEvent = (KeyEvent) object3;
                Intrinsics.checkNotNullParameter(vodNavItem, "item");
                Intrinsics.checkNotNullParameter(keyEvent, "event");
                VodCategoryPlaylistFragment playlistFragment = this.fragment;
                Boolean result;
                if (playlistFragment._b == null) {
                    result = Boolean.TRUE;
                } else if (keyEvent.getAction() != 0) {
                    result = Boolean.FALSE;
                } else {
                    // Up or down marks that the secondary list was navigated by key, even when a
                    // branch below then consumes the key.
                    if (keyCode == 19 || keyCode == 20) {
                        playlistFragment.secondaryKeyNavigated = true;
                    }
                    // handleSecondaryAction is called only for center or enter; when it returns
                    // true the key is consumed, otherwise the press falls through to the
                    // navigation rules below.
                    if (keyCode != 23 && keyCode != 66 || !playlistFragment.handleSecondaryAction(vodNavItem)) {
                        long id = vodNavItem.id;
                        // Down on the item with id -1002 jumps to the first secondary category.
                        if (keyCode == 20 && id == -1002L) {
                            playlistFragment.focusSecondaryCategoryAt(0);
                            result = Boolean.TRUE;
                        } else {
                            NavType secondaryItemType = vodNavItem.type;
                            // Up on the category at adapter position 0 moves focus to the item
                            // with id -1002 instead of leaving the list.
                            if (keyCode == 19 && secondaryItemType == NavType.CATEGORY) {
                                CategoryAdapter adapter = playlistFragment.secondaryAdapter;
                                if (adapter == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("secondaryAdapter");
                                    throw null;
                                }
                                if (adapter.positionOf(Long.valueOf(id)) == 0) {
                                    playlistFragment.focusSecondaryAction(-1002L);
                                    return Boolean.TRUE;
                                }
                            }
                            // Up on the item with id -1001 is consumed, so focus stays there.
                            if (keyCode == 19 && id == -1001L) {
                                result = Boolean.TRUE;
                            } else if (secondaryItemType != NavType.CATEGORY) {
                                if (keyCode == 22) {
                                    if (secondaryItemType != NavType.FILTER && secondaryItemType != NavType.SEARCH) {
                                        if (!playlistFragment.canMoveFocusToPoster()) {
                                            result = Boolean.TRUE;
                                        } else {
                                            playlistFragment.focusPosterFromSecondary();
                                            result = Boolean.TRUE;
                                        }
                                    } else {
                                        playlistFragment.focusActiveFilterChipFromSecondary();
                                        result = Boolean.TRUE;
                                    }
                                } else if (keyCode == 21) {
                                    playlistFragment.expandPrimaryPanel();
                                    playlistFragment.focusFirstPrimary();
                                    result = Boolean.TRUE;
                                } else {
                                    result = Boolean.FALSE;
                                }
                            } else if (keyCode == 22) {
                                if (!playlistFragment.canMoveFocusToPoster()) {
                                    playlistFragment.focusSelectedSecondary();
                                    result = Boolean.TRUE;
                                } else {
                                    playlistFragment.focusPosterFromSecondary();
                                    result = Boolean.TRUE;
                                }
                            } else if (keyCode == 21) {
                                playlistFragment.expandPrimaryPanel();
                                playlistFragment.focusFirstPrimary();
                                result = Boolean.TRUE;
                            } else {
                                if (keyCode == 20) {
                                    CategoryAdapter adapter = playlistFragment.secondaryAdapter;
                                    if (adapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("secondaryAdapter");
                                        throw null;
                                    }
                                    int index = adapter.positionOf(id);
                                    CategoryAdapter adapter2 = playlistFragment.secondaryAdapter;
                                    if (adapter2 == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("secondaryAdapter");
                                        throw null;
                                    }
                                    // Down on the last category is consumed so focus stays in the
                                    // list; with 6 items, index 5 equals size - 1.
                                    if (index == adapter2.items.size() - 1) {
                                        return Boolean.TRUE;
                                    }
                                }
                                // Other up or down moves on categories reset
                                // restorePosterFocusOnRight and lastPosterFocusPosition to 0, then
                                // return FALSE so normal focus search moves to the neighbour.
                                if (keyCode == 19 || keyCode == 20) {
                                    playlistFragment.restorePosterFocusOnRight = false;
                                    playlistFragment.lastPosterFocusPosition = 0;
                                }
                                result = Boolean.FALSE;
                            }
                        }
                    } else {
                        // A center or enter press that handleSecondaryAction accepted is consumed
                        // here.
                        result = Boolean.TRUE;
                    }
                }
                return result;
            }
        }
    }
}

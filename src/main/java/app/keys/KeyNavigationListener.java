/*
 * Routes key events from several TV screens through one View.OnKeyListener. The mode given at
 * construction picks one handler, and that handler casts holder, owner and host to its own
 * collaborators, so each mode needs arguments of matching types or the cast throws
 * ClassCastException. Most handlers act only on ACTION_DOWN (0), using D-pad codes 19 up, 20 down,
 * 21 left and 22 right, page codes 92 and 93, and center or enter. They move focus inside lists,
 * page a poster window over a longer list, or submit a login code. Returning false lets Android's
 * default focus search handle the key.
 */
package app.keys;

import app.playback.AppDataSource;
import app.playback.UiActionRunnable;
import app.ui.search.SearchHelper;
import app.sync.SubmitRunnable;


import S1.h_2;


import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout$BaseBehavior;
import com.dralera.client.ui.itv.HotPosterAdapter;
import com.dralera.client.ui.itv.KtvHomeClickListener;
import com.dralera.client.ui.itv.ActivityPlayerBinding;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.itv.MainDispatcher;
import com.dralera.client.ui.itv.MenuAdapter;
import com.dralera.client.ui.itv.MenuItem;
import com.dralera.client.ui.itv.NovaRowHolder;
import com.dralera.client.ui.itv.NovaTvHomeActivity;
import com.dralera.client.ui.ktv.PlaybackSource;
import com.dralera.client.ui.ktv.QueueItemHolder;
import com.dralera.client.ui.ktv.QueueTable;
import com.dralera.client.ui.vod.AuroraVodActivity;

import java.util.List;

import w1.i0_2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Ref;

public final class KeyNavigationListener implements View.OnKeyListener {

    /**
     * Picks the handler in onKey; values 0 to 5 each map to one handler and every other value goes
     * to the login handler.
     */
    public final int mode;

    /**
     * First collaborator; its runtime type depends on mode, for example a row holder, a list of
     * buttons or the code EditText.
     */
    public final Object holder;

    public final Object owner;

    public final Object host;

    public KeyNavigationListener(Object holder, Object owner, Object host, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.owner = owner;
        this.host = host;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // The default branch covers mode 6 and any unexpected mode, so a wrong mode still reaches
        // the login handler and fails there on its casts.
        switch (this.mode) {
            case 0:
                return this.handleAppBarKey(view, keyCode, event);
            case 1:
                return this.handleDateKey(view, keyCode, event);
            case 2:
                return this.handleGridKey(view, keyCode, event);
            case 3:
                return this.handlePosterKey(view, keyCode, event);
            case 4:
                return this.handleQueueKey(view, keyCode, event);
            case 5:
                return this.handleDialogKey(view, keyCode, event);
            default:
                return this.handleLoginKey(view, keyCode, event);
        }
    }

    /**
     * Passes the event, owner as the child View and host as an h_2 to the static
     * AppBarLayout$BaseBehavior.v.
     */
    private final boolean handleAppBarKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        ((AppBarLayout$BaseBehavior) this.holder).getClass();

        final View child = (View) owner;
        final h_2 baseBehavior = (h_2) host;

        AppBarLayout$BaseBehavior.v(keyEvent, child, baseBehavior);
        // Always reports the key as not consumed, so normal key handling still runs after the
        // delegate.
        return false;
    }

    private final boolean handleDateKey(final View view, int keyCode, final KeyEvent keyEvent) {
        final ActivityPlayerBinding $holder = (ActivityPlayerBinding) this.holder;
        // Each check fails fast if this mode was built with a null collaborator.
        Intrinsics.checkNotNullParameter($holder, "$holder");

        MainDispatcher owner = (MainDispatcher) this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        final CorexCatchupActivity this$1 = (CorexCatchupActivity) this.host;
        Intrinsics.checkNotNullParameter(this$1, "this$1");

        int handled = 0;

        // Up/down are always consumed; they move the date selection within the list bounds.
        if (keyCode == 19 || keyCode == 20) {
            // Only ACTION_DOWN moves the selection, but the matching key-up still returns true, so
            // neither half of an up or down press reaches default focus search.
            if (keyEvent.getAction() == 0) {
                final int position = $holder.b();
                // A position of -1 is skipped, so the key is consumed without any move.
                if (position != -1) {
                    int step;
                    if (keyCode == 19) {
                        step = -1;
                    } else {
                        step = 1;
                    }
                    final int requested = position + step;
                    final List dates = owner.items;

                    // getLastIndex is size minus 1, so an empty list gives -1, which the next line
                    // replaces with 0.
                    int end = CollectionsKt.getLastIndex(dates);

                    // keyCode is reused to hold the clamped target index; for example, up at
                    // position 0 requests -1, clamps to 0, equals the position, and nothing moves.
                    keyCode = RangesKt.coerceIn(requested, 0, end < 0 ? 0 : end);

                    // Scrolling and the posted action run only when the clamped index differs, so
                    // presses at either end of the list do nothing.
                    if (keyCode != position) {
                        RecyclerView datesView;
                        // datesView is checked before each use; if it has not been assigned, an
                        // uninitialized-property exception is thrown instead of an NPE.
                        if ((datesView = this$1.datesView) == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("datesView");
                            throw null;
                        }
                        datesView.j0(keyCode);
                        if ((datesView = this$1.datesView) == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("datesView");
                            throw null;
                        }
                        // UiActionRunnable with mode 7 and the target index is posted rather than
                        // run, so it executes after this key dispatch and after the j0 call above.
                        datesView.post(new UiActionRunnable(this$1, keyCode, 7));
                    }
                }
            }
            handled = 1;
        }
        return handled != 0;
    }

    /**
     * Handles left and right in a grid of 9 per row on NovaTvHomeActivity and 5 per row elsewhere.
     * On the home screen, focus wraps between the last and first items. Elsewhere, moves that
     * would leave the row are consumed so focus stays put.
     */
    private final boolean handleGridKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        final NovaRowHolder $holder = (NovaRowHolder) this.holder;
        Intrinsics.checkNotNullParameter($holder, "$holder");

        MenuItem $item = (MenuItem) this.owner;
        Intrinsics.checkNotNullParameter($item, "$item");

        MenuAdapter this$0 = (MenuAdapter) this.host;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        boolean handled = false;

        // Key-up and other actions return false without any checks.
        if (keyEvent.getAction() == 0) {
            final int position = $holder.b();
            // Without a position, the column cannot be computed, so the key is left to default
            // handling.
            if (position == -1) {
                return false;
            }

            int itemsPerRow;

            View itemView = $holder.a;
            if (itemView.getContext() instanceof NovaTvHomeActivity) {
                itemsPerRow = 9;
            }
            else {
                itemsPerRow = 5;
            }
            // For example, position 12 with 9 per row gives column 3.
            int column = position % itemsPerRow;

            RecyclerView parentList = null;
            // Keys other than left and right are never consumed here.
            switch (keyCode) {
                default: {
                    return false;
                }
                case 21: {
                    // On the home screen in column 0, focus goes to the holder at index
                    // items.size() minus 1, the last item.
                    if (itemView.getContext() instanceof NovaTvHomeActivity && column <= 0) {
                        // Leaving the first column wraps focus to the last item.
                        final ViewParent parent = itemView.getParent();
                        if (parent instanceof RecyclerView) {
                            parentList = (RecyclerView) parent;
                        }
                        // If the parent is not a RecyclerView or J returns null, nothing gets
                        // focus, yet the key is still consumed.
                        if (parentList != null) {
                            final i0_2 target = parentList.J(this$0.items.size() - 1);
                            if (target != null) {
                                final View targetView = target.a;
                                if (targetView != null) {
                                    targetView.requestFocus();
                                }
                            }
                        }
                    } else if (column > 0) {
                        return false;
                    }
                    break;
                }
                case 22: {
                    // Wraps when in the last column or on the last item; with 9 per row, position
                    // 8 is column 8 and wraps to index 0.
                    if (itemView.getContext() instanceof NovaTvHomeActivity
                            && (column >= itemsPerRow - 1 || position >= this$0.items.size() - 1)) {
                        // Leaving the last column wraps focus to the first item.
                        final ViewParent parent = itemView.getParent();
                        if (parent instanceof RecyclerView) {
                            parentList = (RecyclerView) parent;
                        }
                        if (parentList != null) {
                            final i0_2 target = parentList.J(0);
                            if (target != null) {
                                final View targetView = target.a;
                                if (targetView != null) {
                                    targetView.requestFocus();
                                }
                            }
                        }
                    } else if (column < itemsPerRow - 1 && position < this$0.items.size() - 1) {
                        return false;
                    }
                    break;
                }
            }

            // Reaching here means a left or right press was fully handled or blocked.
            handled = true;
        }

        return handled;
    }

    /**
     * Moves focus through a row of visible poster slots while offset selects which part of
     * allItems is shown. a() is used as the window size, and f(a()) is called after every offset
     * change. In AuroraVodActivity, or when looping is set, left and right page the window one
     * item at a time.
     */
    private final boolean handlePosterKey(final View view, int keyCode, final KeyEvent keyEvent) {
        final KtvHomeClickListener $holder = (KtvHomeClickListener) this.holder;
        Intrinsics.checkNotNullParameter($holder, "$holder");
        final HotPosterAdapter this$0 = (HotPosterAdapter) this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final AppDataSource $b = (AppDataSource) this.host;
        Intrinsics.checkNotNullParameter($b, "$b");
        boolean handled = false;

        if (keyEvent.getAction() == 0) {
            final int position = $holder.b();
            // inVod and looping together choose paged mode below for left and right.
            final boolean inVod = $holder.a.getContext() instanceof AuroraVodActivity;
            RecyclerView list = null;
            final LinearLayout linearLayout = (LinearLayout) $b.target;
            if ((inVod || this$0.looping) && (keyCode == 21 || keyCode == 22)) {
                // Paged mode: left/right move the visible window over all items.
                final ViewParent parent = linearLayout.getParent();
                if (parent instanceof RecyclerView) {
                    list = (RecyclerView) parent;
                }
                // Without a RecyclerView parent, focus cannot be moved, so the key is not
                // consumed.
                if (list == null) {
                    return false;
                }
                switch (keyCode) {
                    case 21: {
                        // Inside the window, focus just moves one slot left.
                        if (position > 0) {
                            HotPosterAdapter.focusPosition(position - 1, list);
                        } else if (this$0.offset > 0) {
                            --this$0.offset;
                            this$0.f(this$0.a());
                            HotPosterAdapter.focusPosition(0, list);
                        } else {
                            // At the very start, the view wraps only when looping and allItems is
                            // longer than the window; otherwise the key is not consumed.
                            if (!this$0.looping || this$0.allItems.size() <= this$0.a()) {
                                return false;
                            }
                            final List allItems = this$0.allItems;
                            // For example, 12 items with a window of 5 give offset 7, and focus
                            // goes to slot 4, which shows item 11.
                            int lastOffset = allItems.size() - this$0.a();
                            if (lastOffset < 0) {
                                lastOffset = 0;
                            }
                            this$0.offset = lastOffset;
                            this$0.f(this$0.a());
                            HotPosterAdapter.focusPosition(this$0.a() - 1, list);
                        }
                        break;
                    }
                    case 22: {
                        // Inside the window, focus moves one slot right.
                        if (position < this$0.a() - 1) {
                            HotPosterAdapter.focusPosition(position + 1, list);
                        } else if (this$0.offset + position < CollectionsKt.getLastIndex(this$0.allItems)) {
                            ++this$0.offset;
                            this$0.f(this$0.a());
                            HotPosterAdapter.focusPosition(this$0.a() - 1, list);
                        } else if (this$0.looping && this$0.allItems.size() > this$0.a()) {
                            this$0.offset = 0;
                            this$0.f(this$0.a());
                            HotPosterAdapter.focusPosition(0, list);
                        }
                        break;
                    }
                }
            } else {
                switch (keyCode) {
                    case 21: {
                        // Non-paged mode: when looping, left from slot 0 wraps focus to the last
                        // visible slot a() minus 1.
                        if (this$0.looping && position <= 0) {
                            final ViewParent parent = linearLayout.getParent();
                            if (parent instanceof RecyclerView) {
                                list = (RecyclerView) parent;
                            }
                            if (list != null) {
                                final i0_2 last = list.J(this$0.a() - 1);
                                if (last != null) {
                                    final View lastView = last.a;
                                    if (lastView != null) {
                                        lastView.requestFocus();
                                    }
                                }
                            }
                        } else if (position > 0 || inVod) {
                            return false;
                        }
                        break;
                    }
                    case 22: {
                        // When looping, right from the last visible slot wraps focus to slot 0.
                        if (this$0.looping && position >= this$0.a() - 1) {
                            final ViewParent parent = linearLayout.getParent();
                            if (parent instanceof RecyclerView) {
                                list = (RecyclerView) parent;
                            }
                            if (list != null) {
                                final i0_2 first = list.J(0);
                                if (first != null) {
                                    final View firstView = first.a;
                                    if (firstView != null) {
                                        firstView.requestFocus();
                                    }
                                }
                            }
                        } else if (position < this$0.a() - 1 || inVod) {
                            return false;
                        }
                        break;
                    }
                    // Keys other than left and right are not consumed in non-paged mode.
                    default: {
                        return false;
                    }
                }
            }
            // Any path that reaches here consumed the key.
            handled = true;
        }

        return handled;
    }

    /**
     * Moves focus through a queue shown in pages of 9 items. Edge moves are handed to the table's
     * onMoveRight, onMoveUpFromTop and onMoveDownFromBottom callbacks, whose results decide
     * whether the key is consumed. Crossing a page boundary scrolls the layout before focusing.
     */
    private final boolean handleQueueKey(final View view, int keyCode, final KeyEvent keyEvent) {
        final QueueItemHolder $holder = (QueueItemHolder) this.holder;
        Intrinsics.checkNotNullParameter($holder, "$holder");
        final QueueTable this$0 = (QueueTable) this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        final PlaybackSource $action = (PlaybackSource) this.host;
        Intrinsics.checkNotNullParameter($action, "$action");
        final int position = $holder.b();
        boolean executeAction = false;
        if (keyEvent.getAction() == 0) {
            // A stale or -1 position, or any key-up, leaves executeAction false.
            if (position >= 0 && position < this$0.items.size()) {
                // Right is given to onMoveRight for REMOVE, and for PICK only while not picking;
                // other actions use the arrow and page logic.
                if (($action == PlaybackSource.REMOVE || ($action == PlaybackSource.PICK && !this$0.picking)) && keyCode == 22) {
                    executeAction = (Boolean) this$0.onMoveRight.b();
                } else {
                    // view must be non-null because it is passed to onMoveDownFromBottom below.
                    Intrinsics.checkNotNull(view);
                    if (position >= 0 && position < this$0.items.size()) {
                        // Up from the top row is consumed only if onMoveUpFromTop.b() returns
                        // true; otherwise the target becomes -1 below and the key is not consumed.
                        if (keyCode == 19 && position == 0 && (Boolean) this$0.onMoveUpFromTop.b()) {
                            executeAction = true;
                        } else if (keyCode == 20 && position == CollectionsKt.getLastIndex(this$0.items)) {
                            executeAction = (Boolean) this$0.onMoveDownFromBottom.c(view);
                        } else {
                            // Up/down move by one item, page up/down by a page of 9.
                            int target = -1;
                            // Page up (92) goes to the first index of the previous page: position
                            // 20 is page 2, giving 9, and position 5 gives max(-9, 0) = 0. Page
                            // down (93) goes to the next page start: 20 gives 27, capped at the
                            // last index.
                            if (keyCode != 19) {
                                if (keyCode != 20) {
                                    if (keyCode != 92) {
                                        if (keyCode != 93) {
                                            executeAction = false;
                                        } else {
                                            target = Math.min((position / 9 + 1) * 9, CollectionsKt.getLastIndex(this$0.items));
                                        }
                                    } else {
                                        target = Math.max((position / 9 - 1) * 9, 0);
                                    }
                                } else {
                                    target = position + 1;
                                }
                            } else {
                                target = position - 1;
                            }
                            // An invalid or unchanged target still consumes page keys, for example
                            // page down on the last page, but not arrow keys.
                            if (target < 0 || target >= this$0.items.size() || target == position) {
                                if ((keyCode == 93 || keyCode == 92)) {
                                    executeAction = true;
                                } else {
                                    executeAction = false;
                                }
                            } else {
                                final int page = position / 9;
                                // For example, down from 8 to 9 crosses from page 0 to page 1, so
                                // the layout is moved to index 9 before focusing.
                                if (page != target / 9) {
                                    this$0.layoutManager.p1(target / 9 * 9, 0);
                                    // Focus is posted through UiActionRunnable with mode 9, so it
                                    // runs after the p1 call above; on the same page, focusItem is
                                    // called directly.
                                    this$0.grid.post(new UiActionRunnable(this$0, target, 9));
                                } else {
                                    this$0.focusItem(target);
                                }
                                executeAction = true;
                            }
                        }
                    }
                }
            }
        }
        return executeAction;
    }

    /**
     * Moves focus from a dialog's ListView to the first of its buttons when left or right is
     * pressed, or when down is pressed on the last row. Before the move, it records the list
     * selection in $multiChoicePosition.
     */
    private final boolean handleDialogKey(final View view, final int keyCode, final KeyEvent keyEvent) {
        final List $buttons = (List) this.holder;
        Intrinsics.checkNotNullParameter($buttons, "$buttons");

        final Ref.IntRef $multiChoicePosition = (Ref.IntRef) this.owner;
        Intrinsics.checkNotNullParameter($multiChoicePosition, "$multiChoicePosition");

        final ListView $this_apply = (ListView) this.host;
        Intrinsics.checkNotNullParameter($this_apply, "$this_apply");

        // Starts as true so a matching key's ACTION_UP is consumed as well, though only
        // ACTION_DOWN acts.
        boolean handled = true;

        Button getChildFromViewHolder = null;
        switch (keyCode) {
            case 20: {
                // CollectionsKt.first throws NoSuchElementException if $buttons is empty.
                final Button first = (Button) CollectionsKt.first($buttons);
                // Down from any other row is left to the ListView to move the selection.
                if ($this_apply.getSelectedItemPosition() == $this_apply.getCount() - 1) {
                    getChildFromViewHolder = first;
                }
                break;
            }
            case 21:
            case 22: {
                getChildFromViewHolder = (Button) CollectionsKt.first($buttons);
                break;
            }
        }

        // Any other key, including down not on the last row, returns false.
        if (getChildFromViewHolder == null) {
            handled = false;
        }
        else if (keyEvent.getAction() == 0) {
            final int selectedItemPosition = $this_apply.getSelectedItemPosition();
            // A negative selection, such as ListView's -1 for no selection, is stored as 0.
            int position = 0;
            if (selectedItemPosition >= 0) {
                position = selectedItemPosition;
            }
            $multiChoicePosition.b = position;
            getChildFromViewHolder.requestFocus();
        }

        return handled;
    }

    /**
     * On ACTION_DOWN, down moves focus from the code field to the password field. Center (23) or
     * enter (66) hides the keyboard and submits. Everything else, including every key-up, is not
     * consumed.
     */
    private final boolean handleLoginKey(final View v, final int keyCode, final KeyEvent keyEvent) {
        final EditText $etCode = (EditText) this.holder;
        Intrinsics.checkNotNullParameter($etCode, "$etCode");
        final EditText $etPw = (EditText) this.owner;
        Intrinsics.checkNotNullParameter($etPw, "$etPw");
        final Context $ctx = (Context) this.host;
        Intrinsics.checkNotNullParameter($ctx, "$ctx");

        if(keyEvent.getAction() == 0){
            if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN){
                $etPw.requestFocus();
                return true;

            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                SearchHelper.hideKeyboard($etCode);
                // Submission is posted as SubmitRunnable mode 1 with the context and code field,
                // so it runs after this key event returns and after hideKeyboard.
                v.post(new SubmitRunnable($ctx, $etCode, 1));
                return true;
            }
        }
        return false;
    }
}

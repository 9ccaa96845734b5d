/*
 * Dispatches remote-control key presses for many screens through one listener type: kind selects
 * the behavior, and first and second carry the two objects it needs. Some kinds handle keys
 * inline: channel list edges, VOD nav items and card rows, a five-column artist grid, and a text
 * field that opens the keyboard on confirm. Kinds 1 to 4 and 9 forward to static handlers on their
 * screens. Kind 5 and every kind above 10 go to the EPG time-slot handler. A true return tells
 * Android the key was consumed.
 */
package app.playback;

import app.account.CardFocusNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.functions.Function3;
import app.keyboard.KeyboardUtils;
import app.player.binding.FragmentMeBinding;
import kotlin.jvm.internal.Intrinsics;
import app.security.ArrayUtils2;
import app.upgrade.ShowKeyboardRunnable;
import app.vod.ui.ItemAdapter;
import app.vod.ui.MenuSlot;
import app.vod.ui.VodCardAdapter;
import app.vod.ui.VodCardHolder;
import app.vod.ui.VodNavItem;
import app.vod.ui.VodSectionAdapter;
import app.widget.ChannelRowHolder;
import com.dralera.client.ui.epg.EpgActivity;
import com.dralera.client.ui.ktv.ArtistGridController;
import com.dralera.client.ui.ktv.CategoryViewHolder;
import com.dralera.client.ui.ktv.KtvPlayerActivity;
import com.dralera.client.ui.ktv.ScrollFocusRunnable;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.vod.AuroraVodActivity;
import epg.TimeSlotAdapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class RemoteKeyListener implements View.OnKeyListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public RemoteKeyListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Each branch casts the fields to the types its kind expects, so a listener built with the
        // wrong objects throws ClassCastException on the first key.
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) first;
                Intrinsics.checkNotNullParameter(channelViewHolder, "$h");
                ChannelAdapter channelAdapter = (ChannelAdapter) second;
                Intrinsics.checkNotNullParameter(channelAdapter, "this$0");
                // Action 0 is KeyEvent.ACTION_DOWN; key-up events always return false here.
                if (keyEvent.getAction() == 0) {
                    // Down (20) on the last row calls onRetry, and up (19) on the first row calls
                    // onAction; both consume the key even with no callback set, so focus does not
                    // leave the list.
                    if (keyCode == 20 && channelViewHolder.position() == ArrayUtils2.lastIndex(channelAdapter.items)) {
                        Function0 retryAction = channelAdapter.onRetry;
                        if (retryAction != null) {
                            retryAction.invoke();
                        }
                        return true;
                    }
                    if (keyCode == 19 && channelViewHolder.position() == 0) {
                        Function0 topAction = channelAdapter.onAction;
                        if (topAction != null) {
                            topAction.invoke();
                        }
                        return true;
                    }
                }
                return false;
            case 1:
                return MeFragment.onCardKey((MeFragment) first, (CardFocusNode) second, view, keyCode, keyEvent);
            case 2:
                return MeFragment.onLinkedViewKey((View) first, (View) second, view, keyCode, keyEvent);
            case 3:
                return MeFragment.onBindingKey((MeFragment) first, (FragmentMeBinding) second, view, keyCode, keyEvent);
            case 4:
                return AuroraVodActivity.onPosterKey((MenuSlot) first, (AuroraVodActivity) second, view, keyCode, keyEvent);
            case 6:
                ItemAdapter itemAdapter = (ItemAdapter) first;
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                VodNavItem vodNavItem = (VodNavItem) second;
                Intrinsics.checkNotNullParameter(vodNavItem, "$item");
                Function3 keyHandler = itemAdapter.onItemKey;
                boolean handled;
                // Without an onItemKey handler the key is never consumed.
                if (keyHandler != null) {
                    Integer code = keyCode;
                    // Throws if Android passed a null event, before the handler sees it.
                    Intrinsics.checkNotNull(keyEvent);
                    handled = (Boolean) keyHandler.invoke(vodNavItem, code, keyEvent);
                } else {
                    handled = false;
                }
                return handled;
            case 7:
                VodCardAdapter vodCardAdapter = (VodCardAdapter) first;
                Intrinsics.checkNotNullParameter(vodCardAdapter, "this$0");
                VodCardHolder vodCardHolder = (VodCardHolder) second;
                Intrinsics.checkNotNullParameter(vodCardHolder, "$holder");
                // Only key-down events are handled.
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                // Up goes to onCardClick first; the key is consumed only if it reports true,
                // otherwise the edge checks below still run.
                if (keyCode == 19 && (Boolean) vodCardAdapter.onCardClick.invoke()) {
                    return true;
                }
                View cardView = vodCardHolder.itemView;
                // Left on the first card and right on the last one refocus the same card and
                // consume the key, keeping focus inside the row.
                if (keyCode == 21 && vodCardHolder.position() == 0) {
                    cardView.requestFocus();
                    return true;
                }
                if (keyCode == 22 && vodCardHolder.position() == vodCardAdapter.items.size() - 1) {
                    cardView.requestFocus();
                    return true;
                }
                return false;
            case 8:
                ArtistGridController artistGridController = (ArtistGridController) first;
                Intrinsics.checkNotNullParameter(artistGridController, "this$0");
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) second;
                Intrinsics.checkNotNullParameter(categoryViewHolder, "$holder");
                if (keyEvent.getAction() != 0) {
                    return false;
                }
                // A negative or out-of-range position leaves the key unhandled.
                int index = categoryViewHolder.position();
                Intrinsics.checkNotNull(view);
                if (index < 0 || index >= artistGridController.items.size()) {
                    return false;
                }
                // Items sit in rows of five; for example, index 12 is in column 2, so up targets 7
                // and down targets 17.
                int column = index % 5;
                int targetIndex;
                switch (keyCode) {
                    case 19:
                        // From the first row, up is handed to onArtistFocus, which decides whether
                        // the key is consumed.
                        if (index < 5) {
                            return (Boolean) artistGridController.onArtistFocus.invoke();
                        }
                        targetIndex = index - 5;
                        break;
                    case 20:
                        targetIndex = index + 5;
                        // Down with no item below hands control to onSongSelected with the current
                        // view.
                        if (targetIndex > ArrayUtils2.lastIndex(artistGridController.items)) {
                            return (Boolean) artistGridController.onSongSelected.invoke(view);
                        }
                        break;
                    case 21:
                        // Left in the first column, and right in the last column or on the last
                        // item, are consumed without moving, so focus stays in the grid.
                        if (column <= 0) {
                            return true;
                        }
                        targetIndex = index - 1;
                        break;
                    case 22:
                        if (column >= 4 || index >= ArrayUtils2.lastIndex(artistGridController.items)) {
                            return true;
                        }
                        targetIndex = index + 1;
                        break;
                    case 92:
                        // Page up (92) and page down (93) jump ten items, clamped to the first and
                        // last index.
                        targetIndex = Math.max(0, index - 10);
                        break;
                    case 93:
                        targetIndex = Math.min(ArrayUtils2.lastIndex(artistGridController.items), index + 10);
                        break;
                    default:
                        return false;
                }
                // Pages hold ten items; scroll first when the target lies on another page.
                int page = targetIndex / 10;
                // Example: up from index 12 targets 7, which is on page 0 instead of page 1, so
                // the layout manager is called with index 0 and focus on 7 is posted.
                if (page != index / 10) {
                    artistGridController.layoutManager.p1(page * 10, 0);
                    ScrollFocusRunnable scrollFocusRunnable = new ScrollFocusRunnable(artistGridController, targetIndex, 1);
                    // Focus is posted so it runs after this key event returns, once the scroll has
                    // been requested.
                    artistGridController.recyclerView.post(scrollFocusRunnable);
                } else {
                    // When the target is on the same page it is focused directly.
                    artistGridController.focusPosition(targetIndex);
                }
                return true;
            case 9:
                return KtvPlayerActivity.onTrackKey((List) first, (TextView) second, view, keyCode, keyEvent);
            case 10:
                EditText editText = (EditText) first;
                Intrinsics.checkNotNullParameter(editText, "$this_apply");
                Context context = (Context) second;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                // Center (23) or Enter (66) on key-down focuses the field and posts a keyboard
                // request; returning false still lets the key reach the view's normal handling.
                if (keyEvent.getAction() == 0 && (keyCode == 23 || keyCode == 66)) {
                    KeyboardUtils.focusField(editText);
                    view.post(new ShowKeyboardRunnable(context, editText, 2));
                }
                return false;
            default:
                // Kind 5 and any kind above 10 land here.
                return EpgActivity.onTimeSlotKey((EpgActivity) first, (TimeSlotAdapter) second, view, keyCode, keyEvent);
        }
    }
}

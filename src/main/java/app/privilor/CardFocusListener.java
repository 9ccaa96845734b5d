/*
 * Gives a result card its focus look: on each focus change it shows or hides the card's overlay,
 * scales the card and switches the title between marquee scrolling and an end ellipsis. Every call
 * reads the adapter's focusLocked field along with the flag and binding captured at construction.
 */
package app.privilor;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.player.binding.FavoriteItemBinding;

public final class CardFocusListener implements View.OnFocusChangeListener {
    public final boolean dimUnfocused;
    public final SearchGroupedAdapter host;
    public final FavoriteItemBinding card;

    public CardFocusListener(boolean dimUnfocused, SearchGroupedAdapter searchGroupedAdapter, FavoriteItemBinding favoriteItemBinding) {
        this.dimUnfocused = dimUnfocused;
        this.host = searchGroupedAdapter;
        this.card = favoriteItemBinding;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchGroupedAdapter searchGroupedAdapter = this.host;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchGroupedAdapter, "this$0");
        FavoriteItemBinding favoriteItemBinding = this.card;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(favoriteItemBinding, "$b");
        boolean dim = this.dimUnfocused;
        float f = 0.0f;
        View view2 = (View) favoriteItemBinding.overlay;
        // When the flag is set and the adapter is not focus-locked, the card gets no focus effect:
        // the overlay is hidden, the scale goes back to 1, and selection and title are left as
        // they were.
        if (dim && !searchGroupedAdapter.focusLocked) {
            view2.setAlpha(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            return;
        }
        view.setSelected(hasFocus);
        // Raising the overlay keeps it drawn above the card's other children while it is focused.
        if (hasFocus) {
            view2.bringToFront();
        }
        if (hasFocus) {
            f = 1.0f;
        }
        view2.setAlpha(f);
        // Focused cards grow to 1.03 and unfocused ones shrink to 0.95, animated over 100 ms.
        float scale = hasFocus ? 1.03f : 0.95f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(100L).start();
        searchGroupedAdapter.viewPool.getClass();
        TextView textView = (TextView) favoriteItemBinding.tvTitle;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
        if (hasFocus) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            // A limit of -1 repeats the marquee forever, and the TextView must also be selected
            // for the text to scroll.
            textView.setMarqueeRepeatLimit(-1);
            textView.setSelected(true);
            return;
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSelected(false);
    }
}

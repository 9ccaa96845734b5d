package app.playback;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

/**
 * Kind 0 styles a bottom menu button. Kind 1 resets the scale on every focus change. Kind 2
 * toggles the activated state and background. Any other kind handles filter focus.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {



    public final int kind;



    public FocusChangeHandler(int kind){

        this.kind = kind;
    }

    /** The views the 3-argument form hands the listener (kind 4: a similar card's binding and its adapter; kind 6: a section adapter and its row holder; kind 8: an artist tile's overlay and its name). */
    public Object owner;
    public Object target;

    public FocusChangeHandler(Object owner, int kind, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {

        switch (this.kind) {

            case 0:

                PlayerActivity.applyBottomMenuButtonBackground(view, hasFocus);
                return;

            case 1:
                // The running animation is cancelled first, so it cannot overwrite the reset
                // scale.
                view.animate().cancel();
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                return;

            case 2:
                view.setActivated(hasFocus);
                view.setBackgroundResource(hasFocus ? 2131231102 : 2131231101);
                return;

            case 4: {
                // A SimilarAdapter card: focused, its overlay comes to the front and it grows to 1.03;
                // unfocused, the overlay hides and it shrinks to 0.95. Touch cards keep their scale.
                app.vod.ui.SimilarAdapter adapter = (app.vod.ui.SimilarAdapter) this.target;
                if (view.isInTouchMode() && !adapter.getInTouchMode()) return;
                View overlay = ((app.player.binding.FavoriteItemBinding) this.owner).focusOverlay;
                if (hasFocus) overlay.bringToFront();
                overlay.setAlpha(hasFocus ? 1f : 0f);
                float scale = hasFocus ? 1.03f : 0.95f;
                view.animate().scaleX(scale).scaleY(scale).setDuration(100L).start();
                return;
            }

            case 6: {
                // A chip of section row 0's strip gained focus: the adapter hears it (immersive on,
                // the focused view) and the chip is centred in the row's scroll view.
                if (!hasFocus) return;
                app.vod.ui.SectionAdapter adapter = (app.vod.ui.SectionAdapter) this.owner;
                app.vod.ui.SectionRowViewHolder rowHolder = (app.vod.ui.SectionRowViewHolder) this.target;
                if (adapter.onSecondaryClick != null) adapter.onSecondaryClick.invoke(Boolean.TRUE);
                if (adapter.onHeaderClick != null) adapter.onHeaderClick.invoke(view);
                android.widget.HorizontalScrollView scrollView = rowHolder.secondaryScroll;
                int width = scrollView.getWidth();
                if (width > 0) {
                    int left = view.getLeft() + view.getWidth() / 2 - width / 2;
                    scrollView.smoothScrollTo(kotlin.ranges.RangesKt.coerceIn(left, 0, Math.max(0, rowHolder.secondaryFlexbox.getWidth() - width)), 0);
                }
                return;
            }

            case 8: {
                // A focused artist tile shows its overlay and scrolls a long name.
                TextView name = (TextView) this.target;
                ((View) this.owner).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                name.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                name.setSelected(hasFocus);
                return;
            }

            default:

                KtvHomeActivity.onFilterFocusChange(view, hasFocus);
                return;
        }
    }
}

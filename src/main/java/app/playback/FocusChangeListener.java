/*
 * Focus-change listener whose three untyped slots carry the arguments for one of four static
 * handlers, chosen by mode. On each focus change the slots are cast to the types that handler
 * expects and passed on with the view and the new focus state. The objects given to the
 * constructor must match the mode, or the mismatch shows up only as a ClassCastException when
 * focus first changes.
 */
package app.playback;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.vod.ui.SectionAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.itv.ChannelItem;
import com.dralera.client.ui.itv.CorexCatchupActivity;
import com.dralera.client.ui.itv.ShadowViewHolder;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import epg.EpgDay;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Selects the handler: 0 for the player's preview day tab, 1 for search filter chips, 3 for
     * catch-up categories. Every other value, 2 included, goes to the blocking screen's buttons.
     */
    public final int mode;
    /**
     * The slots mean different things per mode. For example, target holds the activity in modes 0,
     * 1 and 3 but a GradientDrawable in the default branch.
     */
    public final Object target;
    public final Object extra;
    public final Object secondary;

    public FocusChangeListener(Object target, Object extra, Object secondary, int mode) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.secondary = secondary;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) this.target;
                EpgDay epgDay = (EpgDay) this.extra;
                Function0 function0 = (Function0) this.secondary;
                // The Function0 from the secondary slot is cast again to PlayerActionLambda, so
                // mode 0 needs that concrete type, not just any Function0.
                PlayerActivity.onPreviewDayTabFocusChanged(playerActivity, epgDay, (PlayerActionLambda) function0, view, hasFocus);
                return;
            case 1:
                SearchActivity searchActivity = (SearchActivity) this.target;
                java.lang.String str = (java.lang.String) this.extra;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.secondary;
                SearchActivity.onResultFilterChipFocusChanged(searchActivity, str, horizontalScrollView, view, hasFocus);
                return;
            case 3:
                CorexCatchupActivity corexCatchupActivity = (CorexCatchupActivity) this.target;
                TextView textView = (TextView) this.extra;
                java.lang.String str2 = (java.lang.String) this.secondary;
                CorexCatchupActivity.onCategoryFocusChange(corexCatchupActivity, textView, str2, view, hasFocus);
                return;
            default:
                // Here the two drawables fill the first slots and the activity travels in the
                // third.
                GradientDrawable gradientDrawable = (GradientDrawable) this.target;
                Drawable drawable = (Drawable) this.extra;
                BlockingActivity blockingActivity = (BlockingActivity) this.secondary;
                BlockingActivity.onButtonFocusChanged(gradientDrawable, drawable, blockingActivity, view, hasFocus);
                return;
        }
    }
}

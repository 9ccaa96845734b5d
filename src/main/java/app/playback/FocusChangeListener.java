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

/**
 * One listener class shared by several screens. mode picks the handler and how target, extra and
 * secondary are cast, so a mode paired with the wrong objects fails with ClassCastException on the
 * first focus change.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final int mode;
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
                PlayerActivity.onPreviewDayTabFocusChanged(playerActivity, epgDay, (PlayerActionLambda) function0, view, hasFocus);
                return;
            case 1:
                SearchActivity searchActivity = (SearchActivity) this.target;
                java.lang.String str = (java.lang.String) this.extra;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.secondary;
                SearchActivity.onResultFilterChipFocusChanged(searchActivity, str, horizontalScrollView, view, hasFocus);
                return;
            case 2:
                SectionAdapter sectionAdapter = (SectionAdapter) this.target;
                HorizontalScrollView horizontalScrollView2 = (HorizontalScrollView) this.extra;
                FlexboxLayout flexboxLayout = (FlexboxLayout) this.secondary;
                // Only gaining focus notifies the adapter and re-centres the row; losing focus
                // does nothing in this mode.
                if (hasFocus) {
                    Function1 function1 = sectionAdapter.onSecondaryClick;
                    if (function1 != null) {
                        function1.invoke(Boolean.TRUE);
                    }
                    Function1 function12 = sectionAdapter.onHeaderClick;
                    if (function12 != null) {
                        // The header callback receives the focused view itself.
                        Intrinsics.checkNotNull(view);
                        function12.invoke(view);
                    }
                    int width = horizontalScrollView2.getWidth();
                    // Before layout the row width is 0, so no scroll is attempted.
                    if (width > 0) {
                        int left = view.getLeft();
                        int width2 = view.getWidth();
                        // Example: viewport 600, item left 900 and width 200 gives 900 + 100 - 300
                        // = 600. The result is clamped to 0..max(0, content width - 600).
                        int halfViewport = width / 2;
                        // Scroll so the focused item sits in the middle of the visible row.
                        horizontalScrollView2.smoothScrollTo(kotlin.ranges.RangesKt.coerceIn(left + (width2 / 2) - halfViewport, 0, Math.max(0, flexboxLayout.getWidth() - width)), 0);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                CorexCatchupActivity corexCatchupActivity = (CorexCatchupActivity) this.target;
                TextView textView = (TextView) this.extra;
                java.lang.String str2 = (java.lang.String) this.secondary;
                CorexCatchupActivity.onCategoryFocusChange(corexCatchupActivity, textView, str2, view, hasFocus);
                return;
            case 4:
                ShadowViewHolder channelRowHolder = (ShadowViewHolder) this.target;
                ItvPosterItemBinding itvPosterItemBinding = (ItvPosterItemBinding) this.extra;
                ChannelItem channelItem = (ChannelItem) this.secondary;
                // Posters inside AuroraVodActivity skip the posted RecyclerView action but still
                // scale and toggle their title.
                boolean inVodScreen = channelRowHolder.itemView.getContext() instanceof AuroraVodActivity;
                LinearLayout linearLayout = (LinearLayout) itvPosterItemBinding.posterRoot;
                if (hasFocus && !inVodScreen) {
                    // The adapter position is captured now, and the action posted with it runs
                    // after the current focus handling.
                    int position = channelRowHolder.getPosition();
                    ViewParent parent = linearLayout.getParent();
                    RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
                    if (recyclerView != null) {
                        recyclerView.post(new PostedAction(position, itvPosterItemBinding, 8));
                    }
                }
                TextView textView2 = (TextView) itvPosterItemBinding.titleView;
                // The title is shown only while focused and only when the channel has a non-blank
                // poster URL.
                boolean showTitle = hasFocus && !kotlin.text.StringsKt.isBlank(channelItem.posterUrl);
                textView2.setVisibility(showTitle ? 0 : 8);
                textView2.setSelected(hasFocus);
                // Cancelling first stops a half-finished scale from the opposite focus change. A
                // new animation starts only if the scale actually differs.
                view.animate().cancel();
                float scale = hasFocus ? 1.1f : 1.0f;
                if (view.getScaleX() != scale) {
                    view.animate().scaleX(scale).scaleY(scale).setDuration(100L).withLayer().start();
                }
                // setTranslationZ exists from API 21. It lifts the focused poster above its
                // neighbours.
                if (Build.VERSION.SDK_INT >= 21) {
                    linearLayout.setTranslationZ(hasFocus ? 1.0f : 0.0f);
                    return;
                }
                return;
            // Any mode other than 0–4 is treated as a blocking-screen button.
            default:
                GradientDrawable gradientDrawable = (GradientDrawable) this.target;
                Drawable drawable = (Drawable) this.extra;
                BlockingActivity blockingActivity = (BlockingActivity) this.secondary;
                BlockingActivity.onButtonFocusChanged(gradientDrawable, drawable, blockingActivity, view, hasFocus);
                return;
        }
    }
}

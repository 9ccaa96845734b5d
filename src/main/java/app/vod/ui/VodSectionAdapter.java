/*
 * RecyclerView adapter that binds a list of section items to tile holders, in either a poster
 * layout or a compact layout chosen once by posterMode. Holder creation inflates the matching
 * layout and installs key and focus-change listeners. Binding sets focusability from
 * touchModeCheck and fills the title, metadata line, updating label and rating badge. It then
 * starts a poster load through ImageViewLoader with a TilePosterRequest, or falls back to the
 * placeholder; clicks go to TileClick with the bound item.
 */
package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.model.VodSectionItem;

import image.ImageViewLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VodSectionAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * The list is stored as passed, not copied. getItemCount and binding read it live, so any
     * change to it must be followed by the usual adapter notify calls.
     */
    public final List items;
    public final boolean posterMode;
    public final kotlin.jvm.functions.Function1 onClick;
    public final kotlin.jvm.functions.Function1 secondaryCallback;
    public final kotlin.jvm.functions.Function1 dispatcher;
    public final kotlin.jvm.functions.Function0 touchModeCheck;
    public final boolean secondaryMode;
    public final kotlin.jvm.functions.Function1 leadingCallback;
    public final kotlin.jvm.functions.Function1 trailingCallback;

    /** Set bits of {@code defaultsMask} mark arguments that fall back to their defaults. */
    public VodSectionAdapter(List list, kotlin.jvm.functions.Function1 onClick, boolean posterMode, kotlin.jvm.functions.Function0 touchModeCheck, kotlin.jvm.functions.Function1 dispatchLambda, kotlin.jvm.functions.Function1 secondaryCallback, app.vod.SourceViewLambda leadingCallback, app.vod.SourceViewLambda trailingCallback, boolean secondaryMode, int defaultsMask) {
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        // Bit 4 forces posterMode to false, 0x10 drops the dispatcher, and 0x40 and 0x80 drop the
        // leading and trailing callbacks; the other arguments are used as passed. E.g. a mask of
        // 0x14 gives posterMode false and no dispatcher, whatever was passed.
        boolean posterModeValue = (defaultsMask & 4) != 0 ? false : posterMode;
        kotlin.jvm.functions.Function1 dispatchValue = (defaultsMask & 0x10) != 0 ? null : dispatchLambda;
        app.vod.SourceViewLambda leadingValue = (defaultsMask & 0x40) != 0 ? null : leadingCallback;
        app.vod.SourceViewLambda trailingValue = (defaultsMask & 0x80) != 0 ? null : trailingCallback;
        this.items = list;
        this.onClick = onClick;
        this.posterMode = posterModeValue;
        this.touchModeCheck = touchModeCheck;
        this.dispatcher = dispatchValue;
        this.secondaryCallback = secondaryCallback;
        this.leadingCallback = leadingValue;
        this.trailingCallback = trailingValue;
        this.secondaryMode = secondaryMode;
    }

    /** Nudges the tile sideways with a slight scale-up, then settles it back. */
    public static final void applyFocusScale(View view, boolean moveRight) {
        // A focused tile starts from 1.03 so the nudge builds on its focus enlargement, while an
        // unfocused one starts from 1.0. The peak is 2% above that, e.g. 1.02 × 1.03 = 1.0506.
        float baseScale = view.hasFocus() ? 1.03f : 1.0f;
        // 14 dp converted to pixels, e.g. 28 px at density 2.0.
        float offset = 14.0f * view.getResources().getDisplayMetrics().density;
        view.animate().cancel();
        ViewPropertyAnimator translationX = view.animate().translationX(moveRight ? offset : -offset);
        float scale = 1.02f * baseScale;
        // After 70 ms, TileScaleRunnable gets the view and baseScale, the size to settle back to.
        translationX.scaleX(scale).scaleY(scale).setDuration(70L).withEndAction(new TileScaleRunnable(view, baseScale)).start();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        String selectedUrl;
        String episodeSuffix;
        TileViewHolder tileViewHolder = (TileViewHolder) holder;
        VodSectionItem item = (VodSectionItem) this.items.get(i);
        // touchModeCheck decides whether tiles may take focus in touch mode. A view in touch mode
        // with this false is treated as touch-only: no focus ring and no leftover scale.
        boolean focusableInTouch = ((Boolean) this.touchModeCheck.invoke()).booleanValue();
        View view = tileViewHolder.itemView;
        boolean touchOnly = view.isInTouchMode() && !focusableInTouch;
        view.setFocusable(true);
        view.setFocusableInTouchMode(focusableInTouch);
        if (this.posterMode && i == 0) {
            long firstId = item.id;
        }
        ImageView imageView = tileViewHolder.poster;
        if (this.posterMode) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            androidx.constraintlayout.widget.ConstraintLayout.LayoutParams constraintParams = layoutParams instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams ? (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) layoutParams : null;
            if (constraintParams != null) {
                // In poster mode the first two positions get a wider 64:27 ratio and later ones
                // 16:9. The H prefix makes ConstraintLayout derive the height from the width. The
                // ratio is only set when the poster's params are ConstraintLayout params.
                constraintParams.dimensionRatio = i < 2 ? "H,64:27" : "H,16:9";
                imageView.setLayoutParams(constraintParams);
            }
        }
        String title = item.title;
        TextView textView = tileViewHolder.titleView;
        textView.setText(title);
        // Collects the year and type label for the compact subtitle. E.g. year 2021 and type tv
        // with 24 expected episodes gives 2021 · 剧集·24.
        ArrayList metaParts = new ArrayList();
        Number releaseYear = item.releaseYear;
        if (releaseYear != null) {
            metaParts.add(String.valueOf(releaseYear.intValue()));
        }
        String contentType = item.contentType;
        // Switches on hashCode, with an equals check in each case. tv, anime, movie and variety
        // get a localized label. Any other non-blank type, including a hash collision that fails
        // equals, is shown as is, and a blank type adds nothing.
        switch (contentType.hashCode()) {
            case 3714:
                if (contentType.equals("tv")) {
                    Number totalEpisodes = item.totalEpisodesExpected;
                    if (totalEpisodes == null || (episodeSuffix = "·" + totalEpisodes.intValue()) == null) {
                        episodeSuffix = "";
                    }
                    metaParts.add("剧集".concat(episodeSuffix));
                    break;
                }
                if (!kotlin.text.StringsKt.isBlank(contentType)) {
                    metaParts.add(contentType);
                    break;
                }
                break;
            case 92962932:
                if (contentType.equals("anime")) {
                    metaParts.add("动漫");
                    break;
                }
                if (!kotlin.text.StringsKt.isBlank(contentType)) {
                    metaParts.add(contentType);
                    break;
                }
                break;
            case 104087344:
                if (contentType.equals("movie")) {
                    metaParts.add("电影");
                    break;
                }
                if (!kotlin.text.StringsKt.isBlank(contentType)) {
                    metaParts.add(contentType);
                    break;
                }
                break;
            case 236789832:
                if (contentType.equals("variety")) {
                    metaParts.add("综艺");
                    break;
                }
                if (!kotlin.text.StringsKt.isBlank(contentType)) {
                    metaParts.add(contentType);
                    break;
                }
                break;
            default:
                if (!kotlin.text.StringsKt.isBlank(contentType)) {
                    metaParts.add(contentType);
                    break;
                }
                break;
        }
        TextView subtitleView = tileViewHolder.subtitle;
        String subtitleText = item.title;
        // Poster mode puts the title in the subtitle view and hides the title view. The compact
        // layout shows the title view plus the joined metadata line.
        if (this.posterMode) {
            subtitleView.setText(subtitleText);
            textView.setVisibility(8);
        } else {
            subtitleView.setText(kotlin.collections.CollectionsKt.joinToString(metaParts, " · ", "", "", -1, "...", null));
            textView.setVisibility(0);
        }
        if (this.posterMode) {
            selectedUrl = item.posterLandscapeUrl;
        } else {
            selectedUrl = item.posterUrl;
        }
        String posterUrl = selectedUrl;
        // In poster mode the subtitle shows only for a non-blank title. The gradient shows only
        // when there is a non-blank landscape URL to draw under it.
        boolean showSubtitle = this.posterMode && !kotlin.text.StringsKt.isBlank(subtitleText);
        View gradientView = tileViewHolder.gradient;
        if (this.posterMode) {
            subtitleView.setVisibility(showSubtitle ? 0 : 8);
            gradientView.setVisibility((posterUrl == null || kotlin.text.StringsKt.isBlank(posterUrl)) ? 8 : 0);
        } else {
            subtitleView.setVisibility(0);
            gradientView.setVisibility(0);
        }
        // The updating label appears only for tv items flagged isUpdating; its text is set even
        // while hidden.
        int updatingVisibility = contentType.equals("tv") && item.isUpdating ? 0 : 8;
        TextView textView3 = tileViewHolder.metaView;
        textView3.setVisibility(updatingVisibility);
        textView3.setText("更新中");
        TextView textView4 = tileViewHolder.badge;
        Double rating = item.ratingImdb;
        if (rating != null) {
            textView4.setVisibility(0);
            // One decimal place in the default locale, e.g. 8.26 becomes ★ 8.3.
            textView4.setText(String.format("★ %.1f", Arrays.copyOf(new Object[]{rating}, 1)));
        } else {
            textView4.setVisibility(8);
        }
        // A null or blank URL skips the loader entirely and shows the placeholder. In poster mode
        // it also hides the gradient.
        if (posterUrl != null && !kotlin.text.StringsKt.isBlank(posterUrl)) {
            ImageViewLoader.load(imageView, posterUrl, new TilePosterRequest(tileViewHolder, this, posterUrl, item));
        } else {
            VodDisplayUtilsKt.setPlaceholderImage(imageView);
            if (this.posterMode) {
                subtitleView.setVisibility(kotlin.text.StringsKt.isBlank(subtitleText) ? 8 : 0);
                gradientView.setVisibility(8);
            }
        }
        // Recycled views may keep the ring alpha from a previous item, so it is reset on every
        // bind: opaque only for a focused tile outside touch-only mode.
        float focusAlpha = (!touchOnly && view.hasFocus()) ? 1.0f : 0.0f;
        View focusRingView = tileViewHolder.focusRing;
        focusRingView.setAlpha(focusAlpha);
        // Touch-only tiles drop any running animation and return to normal size, so a recycled
        // tile never keeps a leftover focus scale.
        if (touchOnly) {
            ViewPropertyAnimator animate = view.animate();
            animate.cancel();
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
        // Any touch listener left on the recycled view is removed, and the click listener is
        // rebuilt for this position's item.
        view.setOnTouchListener(null);
        view.setOnClickListener(new TileClick(this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // posterMode picks one of two layout resources. The view is made focusable in touch mode
        // here, and onBindViewHolder narrows that from touchModeCheck.
        View v = LayoutInflater.from(parent.getContext()).inflate(this.posterMode ? 2131558515 : 2131558514, parent, false);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        // Key and focus-change listeners depend only on the adapter and the view, so they are
        // attached once per created view rather than on every bind.
        v.setOnKeyListener(new TileKeyNavigator(this, v));
        v.setOnFocusChangeListener(new TileFocusStyle(this));
        return new TileViewHolder(v);
    }
}

/*
 * Renders a list of DownloadEntry objects as cards in a RecyclerView. A full bind sizes the card,
 * picks the title and episode text, and calls bindStatusBadges. It then chooses a poster from the
 * saved frame file, then the poster URL, then a placeholder, and sets the focus scale and scrim
 * before attaching listeners. A bind whose payloads contain "status" redoes only the badges and
 * listeners, so the frame is not decoded again. indexOf finds a row by its request cacheKey, and
 * FocusGridRunnable reads the size of items to clamp focus.
 */
package app.history.adapter;

import app.playback.DispatchFunction;
import app.playback.LongPressListener;

import app.vod.DownloadEntry;
import app.vod.PlaybackRequest;
import app.vod.StorageUtils;
import app.vod.VodUiUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageViewTarget;
import app.model.AppUtils;
import app.player.MetaViewHolder;

import app.common.ChannelLabels;

import com.dralera.client.R;

import java.io.File;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for the My Downloads tab.
 * Each row shows the title, the episode (if any), a status badge and the
 * file size. A saved frame image is used as the poster when it exists.
 */

public final class DownloadedVodAdapter extends RecyclerView.Adapter {
    /**
     * Replaced as a whole by the caller. It starts as an empty list, so getItemCount returns 0
     * before any data is set. Binds cast each element to DownloadEntry.
     */
    public List items;
    public final Function1 onItemClick;
    public final Function1 onItemLongClick;
    /**
     * isTouch is true only when the holder's isTv flag is set and this flag is false.
     */
    public boolean isTouchMode;
    /**
     * Card size in pixels, where 0 means unset. The root is resized only when both values are
     * positive. When decoding frames, each value falls back on its own to 480 wide or 270 high.
     */
    public int imageWidth;
    public int imageHeight;

    /**
     * Badge colours are parsed once and shared by all rows: green for no phase, gray for WATCHING,
     * red for completed.
     */
    public static final int colorGreen = Color.parseColor("#2E9E5B");

    public static final int colorGray = Color.parseColor("#7A7F87");

    public static final int colorRed = Color.parseColor("#D64545");

    public DownloadedVodAdapter(DispatchFunction onItemClick, DispatchFunction onItemLongClick) {
        super();
        this.onItemClick = onItemClick;
        this.onItemLongClick = onItemLongClick;
        this.items = CollectionsKt.emptyList();
    }

    /**
     * Binds the status badge, the size badge and the played-percent label.
     */
    public static void bindStatusBadges(FavoriteViewHolder holder, DownloadEntry entry) {
        Context ctx = holder.itemView.getContext();
        MetaViewHolder b = holder.binding;
        // Status badge
        TextView tvBadge = b.tvBadge;
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        tvBadge.setVisibility(View.VISIBLE);
        String statusText;
        // A null phase is handled before the switch, because switching on a null enum throws
        // NullPointerException.
        if (entry.phase == null) {
            statusText = ctx.getString(R.string.cache_badge_not_cached);
        } else {
            switch (entry.phase) {
                case WATCHING:
                    statusText = ctx.getString(R.string.cache_badge_now_playing);
                    break;
                case NORMAL:
                    int pct = entry.percent;
                    // The caching text gets a number only when percent is positive. For example,
                    // 42 is formatted into the progress string, while 0 gives the plain caching
                    // text.
                    statusText = pct > 0 ? ctx.getString(R.string.cache_badge_caching_progress, pct) : ctx.getString(R.string.cache_badge_caching);
                    break;
                case completed:
                    // The noSpace flag chooses between the two cancelled texts, and both belong to
                    // the completed phase.
                    statusText = entry.noSpace ? ctx.getString(R.string.cache_badge_cancelled_no_space) : ctx.getString(R.string.cache_badge_cancelled_not_enough_space);
                    break;
                default:
                    throw new D1.c_2(false);
            }
        }
        tvBadge.setText(statusText);
        int badgeBgColor;
        // The colour uses its own switch over the same phase. NORMAL, and any phase not listed,
        // takes the colour from the call in the default branch.
        if (entry.phase == null) {
            badgeBgColor = colorGreen;
        } else {
            switch (entry.phase) {
                case WATCHING:
                    badgeBgColor = colorGray;
                    break;
                case completed:
                    badgeBgColor = colorRed;
                    break;
                default:
                    badgeBgColor = S.m_2.x(ctx, 2131099673);
                    break;
            }
        }
        tvBadge.setBackgroundColor(badgeBgColor);
        // Size badge
        TextView tvSize = b.tvSizeBadge;
        long sizeBytes = entry.sizeBytes;
        // A size of zero or less hides the size badge instead of showing an empty size.
        if (sizeBytes > 0) {
            tvSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            tvSize.setText(StorageUtils.formatSize(sizeBytes));
            tvSize.setVisibility(View.VISIBLE);
        } else {
            tvSize.setVisibility(View.GONE);
        }
        TextView tvPlayed = b.tvPlayed;
        View gradient = b.viewMetaGradient;
        kotlin.jvm.internal.Intrinsics.checkNotNull(ctx);
        Integer pp = entry.playedPercent;
        // The gradient is taller when the played percentage is shown.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pp != null ? 64f : 32f, ctx.getResources().getDisplayMetrics());
        // The layout params are written back only when the height differs, because setLayoutParams
        // requests a new layout.
        if (gradient.getLayoutParams().height != h) {
            ViewGroup.LayoutParams lp = gradient.getLayoutParams();
            lp.height = h;
            gradient.setLayoutParams(lp);
        }
        // pp already extracted above for gradient sizing
        if (pp != null) {
            tvPlayed.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
            tvPlayed.setText(ctx.getString(R.string.cache_badge_played_pct, pp));
            tvPlayed.setVisibility(View.VISIBLE);
        } else {
            tvPlayed.setVisibility(View.GONE);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder vh = (FavoriteViewHolder) holder;
        DownloadEntry entry = (DownloadEntry) this.items.get(position);
        PlaybackRequest req = entry.request;
        // When isTouch is true, the card is not focusable, stays at scale 1.0 and never shows the
        // scrim.
        boolean isTouch = vh.isTv && !this.isTouchMode;
        MetaViewHolder b = vh.binding;
        b.root.setFocusable(!isTouch);
        b.root.setFocusableInTouchMode(!isTouch);
        b.poster.setCropToPadding(true);
        ViewGroup.LayoutParams lp = b.poster.getLayoutParams();
        ConstraintLayout.LayoutParams layout = lp instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) lp : null;
        if (layout != null) {
            // The 16:9 ratio is assigned only when it differs, which avoids a layout request on
            // each rebind.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(layout.dimensionRatio, "H,16:9")) {
                layout.dimensionRatio = "H,16:9";
                b.poster.setLayoutParams(layout);
            }
        }
        if (this.imageWidth > 0 && this.imageHeight > 0) {
            ViewGroup.LayoutParams rootLp = b.root.getLayoutParams();
            if (rootLp != null) {
                rootLp.width = this.imageWidth;
                rootLp.height = this.imageHeight;
            } else {
                rootLp = null;
            }
            b.root.setLayoutParams(rootLp);
        }
        // The title falls back in order: vodTitle, then the request title, then the no-title
        // string formatted with vodId. A blank vodTitle and a blank title therefore still give a
        // label.
        String title = req.vodTitle;
        if (kotlin.text.StringsKt.isBlank(title)) {
            title = req.title;
            if (kotlin.text.StringsKt.isBlank(title)) {
                title = holder.itemView.getContext().getString(R.string.text_play_history_no_title, (int) req.vodId);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            }
        }
        b.tvTitle.setText(title);
        b.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
        b.tvSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19f);
        b.tvSubtitle.setEllipsize(null);
        b.tvStatus.setVisibility(View.GONE);
        Integer en = req.episodeNumber;
        // With no episode number the subtitle is hidden. With one, episodeTitle decides the
        // format, for example episode 3 alone or episode 3 followed by its title.
        if (en == null) {
            b.tvSubtitle.setVisibility(View.GONE);
        } else {
            b.tvSubtitle.setVisibility(View.VISIBLE);
            String et = req.episodeTitle;
            String epText = et != null ? holder.itemView.getContext().getString(R.string.text_play_history_episode_with_title, en, et) : holder.itemView.getContext().getString(R.string.text_play_history_episode, en);
            b.tvSubtitle.setText(epText);
        }
        bindStatusBadges(vh, entry);
        // The saved frame is used when its file exists and decodes. A missing file or a null
        // bitmap leaves bitmapLoaded false, so the URL path below runs.
        final String framePath = entry.framePath;
        boolean bitmapLoaded = false;
        if (framePath != null && !kotlin.text.StringsKt.isBlank(framePath)) {
            File f = new File(framePath);
            if (f.exists()) {
                int wa = this.imageWidth;
                // For example, imageWidth 320 with imageHeight 0 requests a 320 by 270 decode.
                int reqWidth = wa > 0 ? wa : 480;
                int ha = this.imageHeight;
                int reqHeight = ha > 0 ? ha : 270;
                Bitmap bmp = AppUtils.decodeSampledBitmap(reqWidth, reqHeight, framePath);
                if (bmp != null) {
                    ChannelLabels.cancelLoad(b.poster);
                    b.poster.setImageBitmap(bmp);
                    VodUiUtils.applyScaleType(b.poster, ImageView.ScaleType.FIT_XY);
                    bitmapLoaded = true;
                }
            }
        }
        if (!bitmapLoaded) {
            // Fall back to the poster URL, or to a placeholder when there is none.
            String posterUrl = req.posterUrl;
            // A blank URL counts as absent, so only a non-blank URL starts a load.
            if (posterUrl == null || kotlin.text.StringsKt.isBlank(posterUrl)) {
                posterUrl = null;
            }
            if (posterUrl == null) {
                ChannelLabels.cancelLoad(b.poster);
                VodUiUtils.setPlaceholderImage(b.poster);
            } else {
                ChannelLabels.loadImage(b.poster, posterUrl, new ImageViewTarget(b.poster, 1));
            }
        }
        // Focus is read at bind time, so a recycled card matches its current focus. A focused card
        // gets scale 1.03 and an opaque scrim, an unfocused card gets 0.95 and a hidden scrim, and
        // a touch card gets 1.0.
        boolean hasFocus = b.root.hasFocus();
        b.scrim.setAlpha((isTouch || !hasFocus) ? 0.0f : 1.0f);
        float s = isTouch ? 1.0f : hasFocus ? 1.03f : 0.95f;
        b.root.setScaleX(s);
        b.root.setScaleY(s);
        if (!isTouch && hasFocus) {
            // bringToFront moves the scrim to the top of its parent's drawing order while the card
            // is focused.
            b.scrim.bringToFront();
        }
        // Listeners are rebuilt on every bind, so they capture the entry now at this position
        // rather than one a recycled holder showed before.
        bindClickListeners(vh, entry);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        FavoriteViewHolder vh = (FavoriteViewHolder) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Only a "status" payload takes the light path. An empty payload list, or any other
        // payload, leads to a full rebind.
        if (payloads.contains("status")) {
            DownloadEntry entry = (DownloadEntry) this.items.get(position);
            bindStatusBadges(vh, entry);
            bindClickListeners(vh, entry);
        } else {
            onBindViewHolder(vh, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MetaViewHolder binding = MetaViewHolder.inflate(inflater, parent);
        // Configuration.TOUCHSCREEN_NOTOUCH is 1: only devices without touch get focusable cells.
        boolean hasTouch = parent.getContext().getResources().getConfiguration().touchscreen != 1;
        View root = binding.root;
        // Cards on devices without touch start at 0.95, the same unfocused scale that
        // onBindViewHolder applies.
        root.setFocusable(!hasTouch);
        root.setFocusableInTouchMode(!hasTouch);
        float focusScale = hasTouch ? 1.0f : 0.95f;
        root.setScaleX(focusScale);
        root.setScaleY(focusScale);
        binding.scrim.setAlpha(0.0f);
        root.setOnFocusChangeListener(new FocusScaleListener(binding, 0));
        return new FavoriteViewHolder(binding, hasTouch);
    }

    public final void bindClickListeners(FavoriteViewHolder holder, DownloadEntry item) {
        FrameLayout root = holder.binding.root;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Uses the same isTouch rule as onBindViewHolder, and passes the flag to CardClickListener
        // together with the entry and the root view.
        boolean isTouch = holder.isTv && !this.isTouchMode;
        root.setOnLongClickListener(new LongPressListener(this, 2, item));
        root.setOnClickListener(new CardClickListener(isTouch, this, item, root));
    }

    public final int indexOf(String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        int i = 0;
        // A linear scan compares each request's cacheKey with key. With duplicate keys the first
        // match wins, and -1 means no row has that key.
        for (DownloadEntry entry : (List<DownloadEntry>) this.items) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(entry.request.cacheKey(), key)) {
                return i;
            }
            i++;
        }
        return -1;
    }
}

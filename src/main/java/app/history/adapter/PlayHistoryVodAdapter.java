/*
 * Binds a list of PlayHistoryItem records to history cards with a 16:9 poster. onCreateViewHolder
 * inflates a card, checks whether the device has a touchscreen, and sets the starting focusability
 * and scale. onBindViewHolder fills in the title and progress text, picks an image, and installs
 * click handlers that depend on touch mode and the selecting flag. The image falls back from a
 * frame file on disk to the landscape poster, then the portrait poster, then a placeholder. items,
 * frameWidth, frameHeight and selecting are public fields that are read fresh on every bind.
 */
package app.history.adapter;

import app.playback.VodDownloadAction;
import app.playback.MultiClickListener;

import app.vod.ImageLoadLambda;
import app.vod.VodUiUtils;

import app.model.AppUtils;

import app.player.MetaViewHolder;

import app.image.ChannelLabels;

import com.dralera.client.R;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

public final class PlayHistoryVodAdapter extends RecyclerView.Adapter {

    /**
     * Held as a one-argument function; no method in this class calls it.
     */
    public final Function1 host;

    public final Function2 deleteHandler;

    /**
     * Starts as the shared empty list. getItemCount and onBindViewHolder read it directly, and
     * nothing here notifies the adapter when it is replaced.
     */
    public List items;

    /**
     * A value of 0 or less means unset. In that case the card keeps its layout size, and frame
     * decoding falls back to 480x270.
     */
    public int frameWidth;

    public int frameHeight;

    /**
     * While true, cards stay focusable even on touch devices, and clicks go through
     * ItemClickListener instead of MultiClickListener.
     */
    public boolean selecting;

    public PlayHistoryVodAdapter(ChannelEpgAdapter host, DeleteConfirmAction deleteHandler) {
        this.host = host;
        this.deleteHandler = deleteHandler;
        this.items = EmptyList.INSTANCE;
    }

    /**
     * Loads url into the holder's poster view through ChannelLabels.load, handing the fallback,
     * scale type, url and holder to an ImageLoadLambda callback.
     */
    public static void loadPoster(final Function0 fallback, ImageView.ScaleType scaleType, String url, PlayHistoryViewHolder holder) {
        ImageView imageView = holder.binding.poster;
        Intrinsics.checkNotNullExpressionValue(imageView, "ivPoster");
        ChannelLabels.load(imageView, url, new ImageLoadLambda(fallback, scaleType, url, holder));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final PlayHistoryViewHolder holder = (PlayHistoryViewHolder) viewHolder;
        final PlayHistoryItem item = (PlayHistoryItem) this.items.get(position);
        // In touch mode outside of selection the card is tapped directly instead of focused
        boolean directTap = holder.touchMode && !this.selecting;
        MetaViewHolder binding = holder.binding;
        View view = binding.root;
        // Focusability is set again on each bind because a recycled holder may come from the other
        // mode.
        view.setFocusable(!directTap);
        view.setFocusableInTouchMode(!directTap);
        ImageView imageView = binding.poster;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        boolean isConstraintParams = layoutParams instanceof ConstraintLayout.LayoutParams;
        ConstraintLayout.LayoutParams constraintParams = isConstraintParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
        // "H,16:9" makes the poster height follow its width. The params are rewritten only when
        // they differ, which avoids a needless layout request on each bind.
        if (constraintParams != null && !Intrinsics.areEqual(constraintParams.dimensionRatio, "H,16:9")) {
            constraintParams.dimensionRatio = "H,16:9";
            imageView.setLayoutParams(constraintParams);
        }
        // Both sizes must be set; for example, width 320 with height 0 leaves the card size
        // untouched.
        if (this.frameWidth > 0 && this.frameHeight > 0) {
            ViewGroup.LayoutParams rootParams = view.getLayoutParams();
            if (rootParams != null && (rootParams.width != this.frameWidth || rootParams.height != this.frameHeight)) {
                rootParams.width = this.frameWidth;
                rootParams.height = this.frameHeight;
                view.setLayoutParams(rootParams);
            }
        }
        String title = item.title;
        // A blank title is replaced by a formatted resource string built from vodId narrowed to
        // int.
        if (StringsKt.isBlank(title)) {
            View itemView = holder.itemView;
            String string = itemView.getContext().getString(R.string.play_history_vod_prefix, Integer.valueOf((int) item.vodId));
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            title = string;
        }
        TextView titleView = binding.title;
        titleView.setText(title);
        float titleSize = 23;
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, giving a 23sp title and 19sp meta text; visibility
        // 0 below is View.VISIBLE.
        titleView.setTextSize(2, titleSize);
        TextView metaView = binding.meta;
        metaView.setTextSize(2, 19);
        metaView.setVisibility(0);
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int percent = item.progressPercent;
        Integer episodeNumber = item.episodeNumber;
        // Example: episode 3, episodeId 12 and 40 percent use the with-episode string with 3 and
        // 40. An episode number of 0 or null falls through to the percent-only string.
        String episodeMeta = episodeNumber == null ? null : episodeNumber.intValue() > 0 && item.episodeId > 0 ? context.getString(R.string.play_history_meta_with_episode_percent, Integer.valueOf(episodeNumber.intValue()), Integer.valueOf(percent)) : null;
        String metaText = episodeMeta;
        if (metaText == null) {
            metaText = context.getString(R.string.play_history_meta_percent, Integer.valueOf(percent));
            Intrinsics.checkNotNullExpressionValue(metaText, "getString(...)");
        }
        metaView.setText(metaText);
        // 8 is View.GONE; progress bar and badge are hidden on every history card.
        binding.progressBar.setVisibility(8);
        binding.badge.setVisibility(8);
        String framePath = item.framePath;
        String posterUrl = item.posterUrl;
        String landscapeUrl = item.posterLandscapeUrl;
        if (framePath == null || StringsKt.isBlank(framePath)) {
            showPoster(holder, landscapeUrl, posterUrl);
        } else {
            File file = new File(framePath);
            if (file.exists()) {
                String absolutePath = file.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
                int width = this.frameWidth;
                Integer targetWidth = width > 0 ? width : null;
                int height = this.frameHeight;
                Integer targetHeight = height > 0 ? height : null;
                // Each size falls back on its own. For example, width 320 with height 0 decodes at
                // 320x270, and both unset decode at 480x270.
                Bitmap bitmap = AppUtils.decodeSampledBitmap(targetWidth == null ? 480 : targetWidth.intValue(), targetHeight == null ? 270 : targetHeight.intValue(), absolutePath);
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    VodUiUtils.applyScaleType(imageView, ImageView.ScaleType.FIT_XY);
                    file.length();
                } else {
                    // A null bitmap means the file exists but could not be decoded; its size is
                    // logged before falling back to the posters.
                    Log.w("PlayHistoryVodAdapter", "history frame decode failed by bitmap: " + framePath + " size=" + file.length());
                    showPoster(holder, landscapeUrl, posterUrl);
                }
            } else {
                Log.w("PlayHistoryVodAdapter", "history frame file missing: " + framePath);
                showPoster(holder, landscapeUrl, posterUrl);
            }
        }
        // The long-click handler is installed in both touch and focus modes.
        view.setOnLongClickListener(new ItemLongClickListener(holder, this, item, 1));
        View overlay = binding.overlay;
        if (directTap) {
            // A recycled view may still carry focused styling, so the overlay and scale are reset
            // for direct-tap cards.
            overlay.setAlpha(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setOnClickListener(new MultiClickListener(holder, this, item, 8));
            return;
        }
        // Mirrors FocusScaleListener so that a card rebound while focused looks focused without
        // waiting for a new focus event.
        if (view.hasFocus()) {
            overlay.bringToFront();
        }
        overlay.setAlpha(view.hasFocus() ? 1.0f : 0.0f);
        float scale = view.hasFocus() ? 1.03f : 0.95f;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setOnClickListener(new ItemClickListener(this, item, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        MetaViewHolder binding = MetaViewHolder.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        // 1 is Configuration.TOUCHSCREEN_NOTOUCH
        boolean touchMode = viewGroup.getContext().getResources().getConfiguration().touchscreen != 1;
        View view = binding.root;
        // Touch devices get flat, non-focusable cards with a hidden overlay. Other devices get
        // focusable cards shrunk to the 0.95 unfocused size.
        if (touchMode) {
            view.setFocusable(false);
            view.setFocusableInTouchMode(false);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            binding.overlay.setAlpha(0.0f);
        } else {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.setScaleX(0.95f);
            view.setScaleY(0.95f);
        }
        // The focus listener is attached in both modes; it only fires when the card can take
        // focus.
        view.setOnFocusChangeListener(new FocusScaleListener(binding, 2));
        return new PlayHistoryViewHolder(binding, touchMode);
    }

    /* Shows the landscape poster if present, else the portrait poster, else a placeholder. */
    public final void showPoster(PlayHistoryViewHolder holder, String landscapeUrl, String posterUrl) {
        // Blank urls count as missing, so " " behaves like null.
        if (landscapeUrl == null || StringsKt.isBlank(landscapeUrl)) {
            landscapeUrl = null;
        }
        String portraitUrl;
        if (posterUrl != null && !StringsKt.isBlank(posterUrl)) {
            portraitUrl = posterUrl;
        } else {
            portraitUrl = null;
        }
        if (landscapeUrl != null) {
            // The landscape poster is stretched with FIT_XY, and its fallback action carries the
            // portrait url. A portrait-only poster uses CENTER_INSIDE with a fallback that shows
            // the placeholder.
            loadPoster(new VodDownloadAction(portraitUrl, landscapeUrl, this, holder, 1), ImageView.ScaleType.FIT_XY, landscapeUrl, holder);
        } else if (portraitUrl != null) {
            loadPoster(new PosterClearAction(holder, 1), ImageView.ScaleType.CENTER_INSIDE, portraitUrl, holder);
        } else {
            ImageView imageView = holder.binding.poster;
            Intrinsics.checkNotNullExpressionValue(imageView, "ivPoster");
            VodUiUtils.setPlaceholderImage(imageView);
        }
    }
}

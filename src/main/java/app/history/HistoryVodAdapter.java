/*
 * Binds a list of HistoryItem values to card views inflated from FavoriteItemBinding for a
 * RecyclerView. onCreateViewHolder decides once per holder whether it counts as TV, from the
 * touchscreen configuration. onBindViewHolder combines that with the shared selection-mode flag to
 * set focus, scale and which click listener a card gets. Each bind fills the title and subtitle,
 * then picks an image: a saved frame file decoded with down-sampling, or else loadFallbackPoster,
 * which tries the landscape URL, then the portrait URL, then a placeholder, chaining the attempts
 * through loadPoster failure callbacks. frameWidth and frameHeight, when positive, size every card
 * and set the decode target.
 */
package app.history;

import display.ChannelLabelFormatter;
import app.player.binding.FavoriteItemBinding;
import com.dralera.client.R;
import app.vod.ui.VodDisplayUtilsKt;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryVodAdapter extends RecyclerView.Adapter {
    public final kotlin.jvm.functions.Function1 clickListener;
    public final kotlin.jvm.functions.Function2 longClickListener;
    public List<HistoryItem> items;
    /**
     * Card size in pixels. A value of 0 or less means unset: the root's layout size is left alone
     * and frame decoding aims at 480 by 270.
     */
    public int frameWidth;
    public int frameHeight;
    /**
     * When true, TV cards are made focusable and get the touch-style click listener and focus
     * styling in onBindViewHolder.
     */
    public boolean inSelectionMode;

    /** The history page (HistoryFavoriteActivity) reads and sets this as selectionMode. */
    public final boolean getSelectionMode() {
        return this.inSelectionMode;
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.inSelectionMode = selectionMode;
    }

    /**
     * items starts empty, so getItemCount returns 0 until the list is replaced.
     */
    public HistoryVodAdapter(OpenItemLambda clickCallback, ConfirmDeleteLambda longClickCallback) {
        this.clickListener = clickCallback;
        this.longClickListener = longClickCallback;
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }

    public static void loadPoster(kotlin.jvm.functions.Function0 callback, ImageView.ScaleType scaleType, String url, RowItemViewHolder rowItemViewHolder) {
        ImageView imageView = (ImageView) rowItemViewHolder.binding.ivPoster;
        // The style is reset before each request, so every attempt in the fallback chain applies
        // its own scale type: FIT_XY for landscape and CENTER_INSIDE for portrait.
        VodDisplayUtilsKt.resetImageStyle(imageView, scaleType);
        // A failed load hands over to the callback, which tries the next poster or the placeholder.
        ChannelLabelFormatter.loadLogo(imageView, url, () -> {
            callback.invoke();
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowItemViewHolder rowItemViewHolder = (RowItemViewHolder) holder;
        HistoryItem historyItem = (HistoryItem) this.items.get(position);
        // TV cards can't take focus unless selection mode is on; in selection mode every card
        // behaves like a touch card.
        boolean isTvCard = rowItemViewHolder.isTv && !this.inSelectionMode;
        FavoriteItemBinding favoriteItemBinding = rowItemViewHolder.binding;
        View root = (FrameLayout) favoriteItemBinding.root;
        root.setFocusable(!isTvCard);
        root.setFocusableInTouchMode(!isTvCard);
        ImageView imageView = (ImageView) favoriteItemBinding.ivPoster;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        ConstraintLayout.LayoutParams ratioLayoutParams = layoutParams instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) layoutParams : null;
        // The ratio is written only when it differs, which avoids a setLayoutParams call and the
        // layout request it makes on every rebind.
        if (ratioLayoutParams != null && !Intrinsics.areEqual(ratioLayoutParams.dimensionRatio, "H,16:9")) {
            ratioLayoutParams.dimensionRatio = "H,16:9";
            imageView.setLayoutParams(ratioLayoutParams);
        }
        // Both sizes must be positive, and the root is resized only when its current params
        // differ.
        if (this.frameWidth > 0 && this.frameHeight > 0) {
            ViewGroup.LayoutParams rootLayoutParams = root.getLayoutParams();
            if (rootLayoutParams != null && (rootLayoutParams.width != this.frameWidth || rootLayoutParams.height != this.frameHeight)) {
                rootLayoutParams.width = this.frameWidth;
                rootLayoutParams.height = this.frameHeight;
                root.setLayoutParams(rootLayoutParams);
            }
        }
        String title = historyItem.title;
        if (kotlin.text.StringsKt.isBlank(title)) {
            // A title that is empty or only whitespace is replaced by a fallback string formatted
            // with the vodId narrowed to int.
            title = rowItemViewHolder.itemView.getContext().getString(R.string.vod_fav_name_fallback, Integer.valueOf((int) historyItem.vodId));
        }
        TextView titleView = (TextView) favoriteItemBinding.tvTitle;
        titleView.setText(title);
        titleView.setTextSize(2, 23.0f);
        TextView subtitleView = (TextView) favoriteItemBinding.tvSubtitle;
        subtitleView.setTextSize(2, 19.0f);
        subtitleView.setVisibility(0);
        Context context = rowItemViewHolder.itemView.getContext();
        Integer num = historyItem.episodeNumber;
        // The episode form needs episodeNumber non-null and positive and episodeId positive;
        // otherwise the plain form with only the percentage is used. Example: episodeNumber 3 with
        // episodeId 0 shows the plain form.
        String subtitle = (num == null || historyItem.episodeId <= 0 || num.intValue() <= 0) ? null : context.getString(R.string.history_subtitle_episode, num, Integer.valueOf(historyItem.progressPercent));
        if (subtitle == null) {
            subtitle = context.getString(R.string.history_subtitle_vod, Integer.valueOf(historyItem.progressPercent));
        }
        subtitleView.setText(subtitle);
        ((TextView) favoriteItemBinding.badge).setVisibility(8);
        ((TextView) favoriteItemBinding.extra).setVisibility(8);
        String framePath = historyItem.framePath;
        String posterUrl = historyItem.posterUrl;
        String landscapeUrl = historyItem.posterLandscapeUrl;
        // A null or blank frame path, a missing file and a failed decode all end in
        // loadFallbackPoster.
        if (framePath != null && !kotlin.text.StringsKt.isBlank(framePath)) {
            File file = new File(framePath);
            if (file.exists()) {
                String absolutePath = file.getAbsolutePath();
                Integer widthValue = Integer.valueOf(this.frameWidth);
                if (widthValue.intValue() <= 0) {
                    widthValue = null;
                }
                int targetWidth = widthValue != null ? widthValue.intValue() : 480;
                Integer heightValue = Integer.valueOf(this.frameHeight);
                if (heightValue.intValue() <= 0) {
                    heightValue = null;
                }
                int targetHeight = heightValue != null ? heightValue.intValue() : 270;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the image bounds into outWidth and outHeight. If it
                // throws, the failure is discarded and the bounds stay 0, which leaves sampleSize
                // at 1.
                options.inJustDecodeBounds = true;
                try {
                    BitmapFactory.decodeFile(absolutePath, options);
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                int sampleSize = 1;
                if (options.outWidth > 0 && options.outHeight > 0) {
                    // Doubles the sample size while the halved image would still cover the target
                    // in both dimensions. Example: a 1920x1080 frame with a 480x270 target goes
                    // from 1 to 2 to 4 and stops, because 1920/8 = 240 is below 480, so the decode
                    // comes out at 480x270.
                    while ((options.outWidth / (sampleSize * 2)) >= targetWidth && (options.outHeight / (sampleSize * 2)) >= targetHeight) {
                        sampleSize *= 2;
                    }
                }
                Bitmap bitmap = null;
                int retrySampleSize = sampleSize;
                // Retries with a coarser sample size when decoding runs out of memory
                for (int attempt = 0; attempt < 3; attempt++) {
                    try {
                        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                        decodeOptions.inSampleSize = retrySampleSize;
                        // RGB_565 stores 2 bytes per pixel, half of ARGB_8888, and drops alpha.
                        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                        // A null result still breaks out of the loop. Only OutOfMemoryError
                        // doubles the sample size and tries again, for at most three attempts; any
                        // other exception stops with bitmap null.
                        bitmap = BitmapFactory.decodeFile(absolutePath, decodeOptions);
                        break;
                    } catch (OutOfMemoryError error) {
                        retrySampleSize *= 2;
                    } catch (Exception exception) {
                        break;
                    }
                }
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    // FIT_XY stretches the frame to fill the 16:9 poster area.
                    VodDisplayUtilsKt.resetImageStyle(imageView, ImageView.ScaleType.FIT_XY);
                    file.length();
                } else {
                    Log.w("PlayHistoryVodAdapter", "history frame decode failed by bitmap: " + framePath + " size=" + file.length());
                    loadFallbackPoster(rowItemViewHolder, landscapeUrl, posterUrl);
                }
            } else {
                Log.w("PlayHistoryVodAdapter", "history frame file missing: " + framePath);
                loadFallbackPoster(rowItemViewHolder, landscapeUrl, posterUrl);
            }
        } else {
            loadFallbackPoster(rowItemViewHolder, landscapeUrl, posterUrl);
        }
        // Every card gets the long-click listener, whatever the mode.
        root.setOnLongClickListener(new ItemLongClickListener(rowItemViewHolder, this, historyItem, 1));
        View focusBorder = (View) favoriteItemBinding.focusBorder;
        // TV cards never take focus here, so they are reset to full scale with no border; a
        // recycled view may still carry the focused look from an earlier bind.
        if (isTvCard) {
            focusBorder.setAlpha(0.0f);
            root.setScaleX(1.0f);
            root.setScaleY(1.0f);
            root.setOnClickListener(new HistoryCardClick(rowItemViewHolder, this, historyItem, 1));
        } else {
            // Non-TV cards mirror their current focus, because a recycled view can be bound while
            // focused: scale 1.03 and a visible border when focused, 0.95 and hidden otherwise.
            if (root.hasFocus()) {
                focusBorder.bringToFront();
            }
            focusBorder.setAlpha(root.hasFocus() ? 1.0f : 0.0f);
            float scale = root.hasFocus() ? 1.03f : 0.95f;
            root.setScaleX(scale);
            root.setScaleY(scale);
            root.setOnClickListener(new ItemClickListener(this, historyItem, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        FavoriteItemBinding binding = FavoriteItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        // A Configuration.touchscreen value of 1 is TOUCHSCREEN_NOTOUCH. Any other value marks the
        // holder as TV, and that choice stays fixed for the holder's lifetime.
        boolean isTv = viewGroup.getContext().getResources().getConfiguration().touchscreen != 1;
        FrameLayout frameLayout = (FrameLayout) binding.root;
        if (isTv) {
            frameLayout.setFocusable(false);
            frameLayout.setFocusableInTouchMode(false);
            frameLayout.setScaleX(1.0f);
            frameLayout.setScaleY(1.0f);
            ((View) binding.focusBorder).setAlpha(0.0f);
        } else {
            frameLayout.setFocusable(true);
            frameLayout.setFocusableInTouchMode(true);
            frameLayout.setScaleX(0.95f);
            frameLayout.setScaleY(0.95f);
        }
        // The focus listener is attached in both modes; onBindViewHolder then decides on each bind
        // whether the root can actually take focus.
        frameLayout.setOnFocusChangeListener(new FocusScaleListener(binding, 1));
        return new RowItemViewHolder(binding, isTv);
    }

    // Shows the landscape poster, else the portrait poster, else a placeholder
    public final void loadFallbackPoster(RowItemViewHolder rowItemViewHolder, String landscapeUrl, String posterUrl) {
        // Blank URLs are treated as absent.
        if (landscapeUrl == null || kotlin.text.StringsKt.isBlank(landscapeUrl)) {
            landscapeUrl = null;
        }
        if (posterUrl == null || kotlin.text.StringsKt.isBlank(posterUrl)) {
            posterUrl = null;
        }
        if (landscapeUrl != null) {
            // On failure: the portrait poster (case 2 of app.playback.PosterLoadTask, written out here until
            // that merged class joins), or the placeholder when there is none or it is the same URL.
            String portraitUrl = posterUrl;
            String failedUrl = landscapeUrl;
            loadPoster(() -> {
                // When the portrait URL is missing or equals the landscape URL that just failed,
                // the placeholder is shown at once instead of requesting the same URL again.
                if (portraitUrl == null || portraitUrl.equals(failedUrl)) {
                    VodDisplayUtilsKt.setPlaceholderImage((ImageView) rowItemViewHolder.binding.ivPoster);
                } else {
                    loadPoster(new PosterLoadLambda(rowItemViewHolder, 0), ImageView.ScaleType.CENTER_INSIDE, portraitUrl, rowItemViewHolder);
                }
                return kotlin.Unit.INSTANCE;
            }, ImageView.ScaleType.FIT_XY, landscapeUrl, rowItemViewHolder);
        } else if (posterUrl != null) {
            // With no landscape URL the portrait poster loads directly, using CENTER_INSIDE so it
            // fits inside the 16:9 area without cropping.
            loadPoster(new PosterLoadLambda(rowItemViewHolder, 1), ImageView.ScaleType.CENTER_INSIDE, posterUrl, rowItemViewHolder);
        } else {
            VodDisplayUtilsKt.setPlaceholderImage((ImageView) rowItemViewHolder.binding.ivPoster);
        }
    }
}

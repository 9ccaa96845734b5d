/*
 * Binds ItemRecord entries into cards with a 2:3 poster, a title, an optional subtitle and no
 * badges. Each bind attaches an ItemLongClickListener that reports the id and shown title to
 * eventHandler. Clicks go through ItemClickListener to onItemClick, except when isTouch holds, in
 * which case a MultiClickListener is used. Focusability, scale and scrim follow the touchscreen
 * check made in onCreateViewHolder and the isTouchMode flag.
 */
package app.history.adapter;

import app.playback.MultiClickListener;

import app.vod.ItemRecord;
import app.vod.VodUiUtils;

import app.player.MetaViewHolder;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ChannelLabels;

import app.playback.LambdaDispatcher;

import com.dralera.client.R;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for the Play History tab.
 */
public final class PlayHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Replaced as a whole by the caller. It starts empty, and binds cast each element to
     * ItemRecord.
     */
    public List items;
    public final Function1 onItemClick;
    public final Function2 eventHandler;
    /**
     * isTouch is true only when the holder's isTv flag, set from the touchscreen check, is on and
     * this flag is off.
     */
    public boolean isTouchMode;
    /**
     * Card size in pixels, applied to the root only when both values are positive.
     */
    public int imageWidth;
    public int imageHeight;

    public PlayHistoryAdapter(ItemClickAction onItemClick, DeleteConfirmAction eventHandler) {
        super();
        this.onItemClick = onItemClick;
        this.eventHandler = eventHandler;
        this.items = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ItemRecord item = (ItemRecord) this.items.get(position);
        boolean isTouch = itemHolder.isTv && !this.isTouchMode;
        MetaViewHolder b = itemHolder.binding;
        b.root.setFocusable(!isTouch);
        b.root.setFocusableInTouchMode(!isTouch);
        ImageView poster = b.poster;
        ViewGroup.LayoutParams lp = poster.getLayoutParams();
        ConstraintLayout.LayoutParams layout = lp instanceof ConstraintLayout.LayoutParams ? (ConstraintLayout.LayoutParams) lp : null;
        if (layout != null) {
            // The ratio is written only when it differs, because setLayoutParams requests a new
            // layout.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(layout.dimensionRatio, "H,2:3")) {
                layout.dimensionRatio = "H,2:3";
                poster.setLayoutParams(layout);
            }
        }
        if (this.imageWidth > 0 && this.imageHeight > 0) {
            ViewGroup.LayoutParams rootLp = b.root.getLayoutParams();
            if (rootLp != null) {
                // Params are reassigned only when the size really changes, so repeated binds at
                // the same size request no layout.
                if (rootLp.width != this.imageWidth || rootLp.height != this.imageHeight) {
                    rootLp.width = this.imageWidth;
                    rootLp.height = this.imageHeight;
                    b.root.setLayoutParams(rootLp);
                }
            }
        }
        String title = item.title;
        // A blank title is replaced by the no-title string formatted with the record id.
        if (kotlin.text.StringsKt.isBlank(title)) {
            title = itemHolder.itemView.getContext().getString(R.string.text_play_history_no_title, (int) item.id);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        }
        b.tvTitle.setText(title);
        b.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
        TextView tvSub = b.tvSubtitle;
        String sub = item.subtitle;
        // A null or blank subtitle hides the view. Otherwise VodUiUtils.setTextFitted receives the
        // text with 17f as its size argument.
        if (sub != null && !kotlin.text.StringsKt.isBlank(sub)) {
            tvSub.setVisibility(View.VISIBLE);
            VodUiUtils.setTextFitted(tvSub, sub, 17f);
        } else {
            tvSub.setVisibility(View.GONE);
        }
        // The badge and status views of the MetaViewHolder layout stay hidden in this tab on every
        // bind.
        b.tvBadge.setVisibility(View.GONE);
        b.tvStatus.setVisibility(View.GONE);
        final String posterUrl = item.posterUrl;
        // Only a non-blank URL starts a load; otherwise the placeholder is set directly.
        if (posterUrl != null && !kotlin.text.StringsKt.isBlank(posterUrl)) {
            ChannelLabels.loadImage(poster, posterUrl, new LambdaDispatcher(itemHolder, 14, posterUrl));
        } else {
            VodUiUtils.setPlaceholderImage(poster);
        }
        // The long-press listener is rebuilt on every bind, so it captures the record now at this
        // position.
        b.root.setOnLongClickListener(new ItemLongClickListener(itemHolder, this, item, 0));
        // Touch cards use scale 1.0, no scrim and a MultiClickListener. Focusable cards use 1.03
        // when focused and 0.95 otherwise, and show the scrim only while focused.
        if (isTouch) {
            b.scrim.setAlpha(0.0f);
            b.root.setScaleX(1.0f);
            b.root.setScaleY(1.0f);
            b.root.setOnClickListener(new MultiClickListener(itemHolder, this, item, 7));
        } else {
            if (b.root.hasFocus()) {
                // The scrim is brought to the front before it turns opaque, so it draws above its
                // siblings.
                b.scrim.bringToFront();
            }
            b.scrim.setAlpha(b.root.hasFocus() ? 1.0f : 0.0f);
            float s = b.root.hasFocus() ? 1.03f : 0.95f;
            b.root.setScaleX(s);
            b.root.setScaleY(s);
            b.root.setOnClickListener(new ItemClickListener(this, item, 0));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        MetaViewHolder binding = MetaViewHolder.inflate(inflater, parent);
        VodUiUtils.bindMetaHolder(binding);
        // Configuration.TOUCHSCREEN_NOTOUCH is 1: only devices without touch get focusable cells.
        boolean hasTouch = parent.getContext().getResources().getConfiguration().touchscreen != 1;
        View root = binding.root;
        // Touch devices get non-focusable cards at scale 1.0. Devices without touch get focusable
        // cards starting at 0.95, the same unfocused scale the bind uses.
        if (hasTouch) {
            root.setFocusable(false);
            root.setFocusableInTouchMode(false);
            root.setScaleX(1.0f);
            root.setScaleY(1.0f);
            binding.scrim.setAlpha(0.0f);
        } else {
            root.setFocusable(true);
            root.setFocusableInTouchMode(true);
            root.setScaleX(0.95f);
            root.setScaleY(0.95f);
        }
        root.setOnFocusChangeListener(new FocusScaleListener(binding, 1));
        // The touch result is stored as the holder's isTv flag, which onBindViewHolder reads back.
        return new ItemViewHolder(binding, hasTouch);
    }
}

/*
 * A RecyclerView adapter that shows VodItem entries as focusable vertical cards, each with a
 * rounded poster image and a one-line title. The adapter builds the view tree in code, with sizes
 * in dp scaled by the screen density. On each bind it sets the text, starts the poster load and
 * attaches focus and click handlers tied to that item. Replacing items has no effect on screen
 * until the adapter is notified.
 */
package app.playback;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.model.VodItem;
import com.dralera.client.ui.itv.ItvViewHelpers;
import image.ImageViewLoader;
import image.loader.ImageRequestBuilder;

import java.util.List;

/**
 * 海报 + 标题竖向卡片适配器。
 */
public final class PosterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    public final kotlin.jvm.functions.Function1 onItemSelected;
    /**
     * onBindViewHolder casts every element to VodItem, so this list must hold only VodItem entries.
     */
    public List items = kotlin.collections.CollectionsKt.emptyList();

    public PosterAdapter(kotlin.jvm.functions.Function1 onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        Resources res = parent.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        // Density turns the dp sizes below into pixels.
        float d = dm.density;

        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        row.setFocusable(true);
        row.setFocusableInTouchMode(true);
        // 12 dp of padding on every side, for example 24 px at density 2.0.
        int pad = (int) (12 * d);
        row.setPadding(pad, pad, pad, pad);
        // Set at creation only; onBindViewHolder replaces this listener on every bind.
        row.setOnFocusChangeListener(new FocusChangeHandler(1));

        ImageView img = new ImageView(parent.getContext());
        // A 180 by 270 dp poster has a 2:3 ratio; at density 2.0 it is 360 by 540 px.
        int w = (int) (180 * d);
        int h = (int) (270 * d);
        img.setLayoutParams(new LinearLayout.LayoutParams(w, h));
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(10 * d);
        bg.setColor(Color.DKGRAY);
        img.setBackground(bg);
        ItvViewHelpers.enableImageClipToOutline(img);

        TextView title = new TextView(parent.getContext());
        // The title matches the image width, so long titles end in an ellipsis within the card.
        title.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        // This size is in scaled pixels, so it follows the user's font scale.
        title.setTextSize(20f);

        row.addView(img);
        row.addView(title);

        return new PosterViewHolder(row, img, title);
    }

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder h = (PosterViewHolder) holder;
        VodItem v = (VodItem) items.get(position);
        h.title.setText(v.title);
        ImageViewLoader.load(h.thumbnail, v.posterUrl, ItemKey.INSTANCE);
        // Binding a new listener each time keeps the focus outline tied to this holder's current
        // item after recycling.
        h.row.setOnFocusChangeListener(
            new PosterFocusOutline(h));
        // The click handler captures the VodItem bound now, so a recycled row reports its current
        // item.
        h.row.setOnClickListener(new PosterItemClick(this, v));
    }

    /** The poster request keeps the loader's defaults; the card's dark backing shows until it loads. */
    public static final class ItemKey implements kotlin.jvm.functions.Function1<ImageRequestBuilder, kotlin.Unit> {
        /**
         * A single shared instance serves every bind, since the request needs no per-item
         * settings.
         */
        public static final ItemKey INSTANCE = new ItemKey();

        @Override
        public kotlin.Unit invoke(ImageRequestBuilder request) {
            return kotlin.Unit.INSTANCE;
        }
    }
}

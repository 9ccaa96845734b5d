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
import image.PosterImages;

import java.util.List;

/**
 * 海报 + 标题竖向卡片适配器。
 */
public final class PosterAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    /**
     * Invoked with the chosen VodItem when a row is clicked.
     */
    public final W3.l_2 onItemSelected;
    /**
     * i() casts every element to VodItem, so this list must hold only VodItem entries.
     */
    public List items = K3.u_2.b;

    public PosterAdapter(PosterItemCallback onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder k(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        Resources res = parent.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float d = dm.density;

        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        row.setFocusable(true);
        row.setFocusableInTouchMode(true);
        // Sizes are in dp times density: at density 2.0 the padding is 24 px and the poster
        // 360×540 px.
        int pad = (int) (12 * d);
        row.setPadding(pad, pad, pad, pad);
        // Set at creation only; i() replaces this listener on every bind.
        row.setOnFocusChangeListener(new FocusChangeHandler(1));

        ImageView img = new ImageView(parent.getContext());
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
        // The title is as wide as the poster, so long titles end in an ellipsis on one line
        // instead of widening the card.
        title.setLayoutParams(new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20f);

        row.addView(img);
        row.addView(title);

        return new PosterViewHolder(row, img, title);
    }

    @Override
    public void i(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        PosterViewHolder h = (PosterViewHolder) holder;
        VodItem v = (VodItem) items.get(position);
        h.title.setText(v.title);
        PosterImages.load(h.thumbnail, v.posterUrl, ItemKey.INSTANCE);
        h.row.setOnFocusChangeListener(
            new focus(0, h));
        h.row.setOnClickListener(new ClickDispatcher2(this, 1, v));
    }
}

/*
 * Adapter that binds a list of CardItems into either wide grid cells or regular cards, chosen by
 * isGrid. onCreateViewHolder inflates the matching layout, makes it focusable and attaches key and
 * focus listeners once per view. onBindViewHolder then sets every per-item value on the recycled
 * view: poster ratio, title, meta line, image, shade, badge, rating, focus highlight and click
 * listener. touchModeSupplier is asked on each bind whether cards may take focus in touch mode,
 * and animateFocus is a static pulse for focus moves.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import imaging.ChannelLabels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.privilor.DispatchLambda;
import app.model.CardItem;
import app.playback.FocusChangeListener;
import app.playback.ItemClickListener;
import app.playback.KeyPressListener;

import com.dralera.client.R;

import uikit.ConstraintParams;
import uikit.EpisodeFormatter;

import kotlin_text.StringUtils;

import kotlin_collections.CollectionUtils2;


import kotlin_functions.Callback;
import kotlin_functions.Fetcher;

import recycler.RowAdapter;
import recycler.RowHolder;

import java.util.ArrayList;
import java.util.List;

public final class VodCardAdapter2 extends RowAdapter {
    /**
     * Asked on every bind; its Boolean decides whether cards can take focus in touch mode.
     */
    public final Callback touchModeSupplier;
    public final boolean showUpdating;
    public final boolean isGrid;
    /**
     * Read by position; its size is the item count.
     */
    public final List items;
    public final Fetcher onClick;
    public final Fetcher header;
    public final Fetcher onFocusChanged;
    public final Fetcher leadingDecoration;
    public final Fetcher trailingDecoration;

    public VodCardAdapter2(List list, Fetcher fetcher, boolean z, Callback callback, DispatchLambda dispatchLambda,
                           Fetcher fetcher2, SourceViewLambda builder, SourceViewLambda builder2, boolean z2, int i) {
        super();
        // The int is a bitmask: bits 4, 16, 64 and 128 replace isGrid, the header lambda and both
        // decorations with false or null, whatever was passed.
        if ((i & 4) != 0) {
            z = false;
        }
        if ((i & 16) != 0) {
            dispatchLambda = null;
        }
        if ((i & 64) != 0) {
            builder = null;
        }
        if ((i & 128) != 0) {
            builder2 = null;
        }
        // items and onClick must be non-null; the supplier, focus handler and decorations are not
        // checked.
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(fetcher, "onClick");
        this.items = list;
        this.onClick = fetcher;
        this.isGrid = z;
        this.touchModeSupplier = callback;
        this.header = dispatchLambda;
        this.onFocusChanged = fetcher2;
        this.leadingDecoration = builder;
        this.trailingDecoration = builder2;
        this.showUpdating = z2;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated without attaching to the parent; the recycler attaches the view later.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.isGrid ? R.layout.vod_grid_item2 : R.layout.vod_card_item2, viewGroup, false);
        inflate.setFocusable(true);
        inflate.setFocusableInTouchMode(true);
        inflate.setOnKeyListener(new KeyPressListener(this, 5, inflate));
        inflate.setOnFocusChangeListener(new FocusChangeListener(4, this));
        return new CardViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RowHolder rowHolder, int i) {
        ConstraintParams constraintParams;
        CardViewHolder cardViewHolder = (CardViewHolder) rowHolder;
        CardItem item = (CardItem) this.items.get(i);
        // z2 is true when the view is in touch mode but cards may not take focus there; the focus
        // visuals below are then suppressed.
        boolean z = ((Boolean) this.touchModeSupplier.invoke()).booleanValue();
        View view = cardViewHolder.itemView;
        boolean z2 = view.isInTouchMode() && !z;
        view.setFocusable(true);
        view.setFocusableInTouchMode(z);
        if (this.isGrid && i == 0) {
            long j = item.id;
        }
        ImageView imageView = cardViewHolder.poster;
        if (this.isGrid) {
            // In the grid the first two posters are shown as wide banners
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams instanceof ConstraintParams) {
                constraintParams = (ConstraintParams) layoutParams;
            } else {
                constraintParams = null;
            }
            if (constraintParams != null) {
                // Set on every bind in both cases, since a recycled view may still carry the other
                // ratio; the H prefix derives height from width.
                constraintParams.dimensionRatio = i < 2 ? "H,64:27" : "H,16:9";
                imageView.setLayoutParams(constraintParams);
            }
        }
        String str = item.title;
        TextView textView = cardViewHolder.title;
        textView.setText(str);
        // Meta parts in order: year, then a type label. Example: year 2020 and type movie join to
        // "2020 · 电影".
        ArrayList arrayList = new ArrayList();
        Number number = item.year;
        if (number != null) {
            arrayList.add(String.valueOf(number.intValue()));
        }
        String str2 = item.type;
        // The switch tests hashCode and then equals, so any other string with a matching hash
        // falls back to the raw-type branch. Known types get a Chinese label, any other non-blank
        // type is shown as is, and a blank type adds nothing.
        switch (str2.hashCode()) {
            case 3714:
                if (str2.equals("tv")) {
                    String str3 = "";
                    Number number2 = item.episodeCount;
                    // A missing episode count or a null formatter result leaves the label with no
                    // suffix.
                    if (number2 != null) {
                        String format = EpisodeFormatter.format(number2.intValue(), "·");
                        if (format != null) {
                            str3 = format;
                        }
                    }
                    arrayList.add("剧集".concat(str3));
                    break;
                }
                if (!StringUtils.isBlank(str2)) {
                    arrayList.add(str2);
                    break;
                }
                break;
            case 92962932:
                if (str2.equals("anime")) {
                    arrayList.add("动漫");
                    break;
                }
                if (!StringUtils.isBlank(str2)) {
                    arrayList.add(str2);
                    break;
                }
                break;
            case 104087344:
                if (str2.equals("movie")) {
                    arrayList.add("电影");
                    break;
                }
                if (!StringUtils.isBlank(str2)) {
                    arrayList.add(str2);
                    break;
                }
                break;
            case 236789832:
                if (str2.equals("variety")) {
                    arrayList.add("综艺");
                    break;
                }
                if (!StringUtils.isBlank(str2)) {
                    arrayList.add(str2);
                    break;
                }
                break;
            default:
                if (!StringUtils.isBlank(str2)) {
                    arrayList.add(str2);
                    break;
                }
                break;
        }
        TextView textView2 = cardViewHolder.subtitle;
        String str4 = item.title;
        // In the grid the lower text shows the title and the title view is hidden; cards show the
        // meta line under a visible title.
        if (this.isGrid) {
            textView2.setText(str4);
            textView.setVisibility(8);
        } else {
            textView2.setText(CollectionUtils2.joinToString(arrayList, " · ", null, null, null, 62));
            textView.setVisibility(0);
        }
        // Grid cells load the backdrop, cards the poster.
        String str5 = this.isGrid ? item.backdropUrl : item.posterUrl;
        boolean z3 = this.isGrid;
        boolean z4 = true;
        // The grid subtitle shows only for a non-blank title, and the shade only when there is an
        // image url; cards always show both.
        boolean z5 = z3 && !StringUtils.isBlank(str4);
        View view2 = cardViewHolder.posterShade;
        if (z3) {
            textView2.setVisibility(z5 ? 0 : 8);
            if (str5 == null || StringUtils.isBlank(str5)) {
                z4 = false;
            }
            view2.setVisibility(z4 ? 0 : 8);
        } else {
            textView2.setVisibility(0);
            view2.setVisibility(0);
        }
        TextView textView3 = cardViewHolder.updatingBadge;
        // The text is reset on each bind; the badge is visible only for tv items marked updating.
        textView3.setVisibility((str2.equals("tv") && item.updating) ? 0 : 8);
        textView3.setText("更新中");
        TextView textView4 = cardViewHolder.rating;
        Double d = item.rating;
        if (d != null) {
            textView4.setVisibility(0);
            // Uses the default locale with one decimal. Example: 7.86 renders as ★ 7.9.
            textView4.setText(String.format("★ %.1f", d));
        } else {
            textView4.setVisibility(8);
        }
        // Without an image url no request is made and a placeholder is shown; otherwise
        // ImageLoadLambda mode 0 configures the request.
        if (str5 == null || StringUtils.isBlank(str5)) {
            VodUiUtils.setPlaceholderImage(imageView);
            if (this.isGrid) {
                textView2.setVisibility(StringUtils.isBlank(str4) ^ true ? 0 : 8);
                view2.setVisibility(8);
            }
        } else {
            ChannelLabels.loadImage(imageView, str5, new ImageLoadLambda(cardViewHolder, this, str5, item));
        }
        // The highlight is fully opaque only when the view has focus and focus visuals are not
        // suppressed; it is set on every bind because views are recycled.
        float f = (!z2 && view.hasFocus()) ? 1.0f : 0.0f;
        View view3 = cardViewHolder.focusHighlight;
        view3.setAlpha(f);
        if (z2) {
            // With suppressed focus, any running animation is cancelled and the scale is reset so
            // that a recycled card does not stay enlarged.
            view.animate().cancel();
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
        }
        // Clears any touch listener left from an earlier bind, then binds the click to this
        // position's item.
        view.setOnTouchListener(null);
        view.setOnClickListener(new ItemClickListener(this, 7, item));
    }

    // Nudges the card sideways with a short scale pulse
    public static void animateFocus(View view, boolean z) {
        // The base scale is 1.03 when focused and 1.0 otherwise. The pulse goes to base*1.02, and
        // FocusEndAction receives the base scale.
        float f;
        boolean hasFocus = view.hasFocus();
        if (hasFocus) {
            f = 1.03f;
        } else {
            f = 1.0f;
        }
        // The offset is 14 dp in pixels, positive when z is true and negative otherwise. Example:
        // density 2.0 gives 28 or -28 px.
        float f2 = view.getResources().getDisplayMetrics().density * 14.0f;
        if (!z) {
            f2 = -f2;
        }
        // Any running animation is cancelled first, so the new pulse starts from the current
        // values.
        view.animate().cancel();
        view.animate().translationX(f2).scaleX(f * 1.02f).scaleY(f * 1.02f).setDuration(70L).withEndAction(new FocusEndAction(view, f)).start();
    }
}

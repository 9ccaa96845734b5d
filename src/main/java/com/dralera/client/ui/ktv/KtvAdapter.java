/*
 * Drives two RecyclerView layouts from one adapter, switching on kind: an artist grid backed by an
 * ArtistGridController, and a song list backed by a KtvListPanel. Grid tiles are built in code,
 * sized from the grid's current width and height at bind time, and load their avatar over a
 * placeholder. List rows are inflated, and each gets five action buttons wired to click, focus and
 * key listeners. On every bind a row reads its text, badge and button visibility from the panel's
 * items and flags, so a row only reflects owner state as of its last bind.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.api.model.KtvArtist;
import app.playback.FocusChangeHandler;
import app.playback.ViewHelper;
import app.vod.ui.FocusHighlightListener;
import com.bumptech.glide.Glide;
import image.ImageViewLoader;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class KtvAdapter extends RecyclerView.Adapter {
    // 0: artist grid owned by an ArtistGridController, otherwise song list owned by a KtvListPanel
    public final int kind;
    /**
     * Cast to ArtistGridController or KtvListPanel according to kind, so a mismatched owner fails
     * with ClassCastException on first use.
     */
    public final Object owner;

    public KtvAdapter(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * The list is padded to at least nine rows: 4 items give 9 rows, with the last 5 blank, while
     * 12 items give 12 rows. The grid shows exactly its items.
     */
    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((ArtistGridController) this.owner).items.size();
            default:
                return Math.max(9, ((KtvListPanel) this.owner).items.size());
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CharSequence charSequence;
        int i2 = this.kind;
        Object obj = this.owner;
        switch (i2) {
            case 0:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
                ArtistGridController artistGridController = (ArtistGridController) obj;
                KtvArtist channelHolder = (KtvArtist) artistGridController.items.get(i);
                View gridView = artistGridController.recyclerView;
                // Tiles are half the grid height, and the image side is the smaller of three
                // quarters of a fifth of the width and two thirds of the tile height. For a
                // 1000x600 grid the tile is 300, and the image is min(150, 200) = 150. Both
                // results are floored at 1.
                int iMax = Math.max(1, gridView.getHeight() / 2);
                int iMax2 = Math.max(1, Math.min(gridView.getWidth() / 5 * 3 / 4, iMax * 2 / 3));
                View view = categoryViewHolder.root;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = iMax;
                view.setLayoutParams(layoutParams);
                // A fresh square frame size is applied on every bind, so tiles follow grid
                // resizes.
                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(iMax2, iMax2);
                FrameLayout frameLayout2 = categoryViewHolder.imageFrame;
                frameLayout2.setLayoutParams(imageParams);
                categoryViewHolder.title.setText(channelHolder.name);
                ImageView imageView = categoryViewHolder.image;
                // Clearing any earlier Glide request first stops a slow load for the previous item
                // from landing in this reused view.
                Glide.with(imageView).clear(imageView);
                imageView.setImageResource(2131231128);
                String str = channelHolder.avatarUrl;
                // Without an avatar URL the placeholder set above stays in place.
                if (str != null) {
                    ImageViewLoader.load(imageView, str, request -> {
                        request.setPlaceholder(2131231128);
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                }
                return;
            default:
                ArtistTileViewHolder artistTileViewHolder = (ArtistTileViewHolder) viewHolder;
                View view2 = artistTileViewHolder.itemView;
                ViewGroup.LayoutParams layoutParams2 = view2.getLayoutParams();
                KtvListPanel ktvListPanel = (KtvListPanel) obj;
                // Nine rows fill the container exactly: a 900 px container gives 100 px rows.
                layoutParams2.height = Math.max(1, ktvListPanel.containerLayout.getHeight() / 9);
                view2.setLayoutParams(layoutParams2);
                view2.setBackgroundResource(2131230895);
                TextView textView = (TextView) view2.findViewById(2131362412);
                textView.setTextSize(2, ktvListPanel.textSizeSp);
                // Padding rows past the end of items get null here, so they bind blank and show no
                // buttons.
                KtvListRow ktvRow2 = (KtvListRow) CollectionsKt.getOrNull(ktvListPanel.items, i);
                // tileDrawable is also the favorite button's icon, so favorite rows tint that icon
                // with an RGB gold, and the filter is cleared otherwise because the view is
                // reused.
                artistTileViewHolder.tileDrawable.setColorFilter(ktvRow2 != null && ktvRow2.favorite ? new PorterDuffColorFilter(Color.rgb(255, 215, 0), PorterDuff.Mode.SRC_IN) : null);
                QueueSource queueSource = ktvRow2 != null ? ktvRow2.source : null;
                FrameLayout frameLayout3 = (FrameLayout) view2.findViewById(2131362441);
                // The progress badge is VISIBLE only when the row has a source and GONE otherwise,
                // so recycled rows lose a stale badge.
                frameLayout3.setVisibility(queueSource != null ? 0 : 8);
                if (queueSource != null) {
                    TextView textView2 = (TextView) view2.findViewById(2131362443);
                    // A null progress shows empty text and selects the alternative content
                    // description string.
                    Integer num = queueSource.progress;
                    String string = num != null ? num.toString() : null;
                    if (string == null) {
                        string = "";
                    }
                    textView2.setText(string);
                    frameLayout3.setContentDescription(num != null ? ktvListPanel.getContext().getString(2131952022, num) : ktvListPanel.getContext().getString(2131952021));
                }
                TextView textView3 = (TextView) view2.findViewById(2131362412);
                TextView textView4 = (TextView) view2.findViewById(2131362411);
                String str2 = ktvRow2 != null ? ktvRow2.detail : null;
                // A blank or missing detail leaves just the name, or empty text for padding rows.
                if (ktvRow2 == null || StringsKt.isBlank(str2)) {
                    String str3 = ktvRow2 != null ? ktvRow2.name : null;
                    charSequence = str3 != null ? str3 : "";
                } else {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ktvRow2.name).append("  ");
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.append(str2);
                    // The detail is scaled by the detail view's size over the title's size, so a
                    // 18sp detail in a 24sp title renders at 0.75. It also takes the detail view's
                    // colour, which puts both lines into one title view.
                    spannableStringBuilder.setSpan(new RelativeSizeSpan(textView4.getTextSize() / textView3.getTextSize()), length, spannableStringBuilder.length(), 33);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(textView4.getCurrentTextColor()), length, spannableStringBuilder.length(), 33);
                    charSequence = spannableStringBuilder;
                }
                textView3.setText(charSequence);
                String str4 = ktvRow2 != null ? ktvRow2.detail : null;
                if (str4 == null) {
                    str4 = "";
                }
                textView4.setText(str4);
                // The detail view is always hidden; its size and colour serve only as the style
                // source for the span above.
                textView4.setVisibility(8);
                // For a real row, FAVORITE follows showFavorite, PRIORITIZE shows only when
                // selected, REMOVE when selected or expanded, PICK only when not selected, and
                // PLAY always. Padding rows hide all five.
                Iterator it = CollectionsKt.listOf(new Integer[]{2131362447, 2131362438, 2131362439, 2131362440, 2131362413}).iterator();
                while (it.hasNext()) {
                    int iIntValue = ((Number) it.next()).intValue();
                    TextView textView5 = (TextView) view2.findViewById(iIntValue);
                    // Which action buttons are shown depends on the panel mode
                    boolean z = ktvRow2 != null && (iIntValue == 2131362447 ? ktvListPanel.showFavorite : iIntValue == 2131362439 ? ktvListPanel.selected : iIntValue == 2131362440 ? ktvListPanel.selected || ktvListPanel.expanded : iIntValue != 2131362413 || !ktvListPanel.selected);
                    textView5.setVisibility(z ? 0 : 8);
                    // Hidden buttons are also disabled and made unfocusable, so D-pad navigation
                    // skips them.
                    textView5.setEnabled(z);
                    textView5.setFocusable(z);
                    textView5.setAlpha(1.0f);
                }
                // The row itself never takes focus or clicks; focus lands only on its buttons.
                view2.setFocusable(false);
                view2.setClickable(false);
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout;
        switch (this.kind) {
            case 0:
                Context context = viewGroup.getContext();
                linearLayout = new LinearLayout(context);
                // The tile is vertical with its content centred at the bottom. The height of 1 is
                // only a placeholder until bind sets the real height.
                linearLayout.setOrientation(1);
                linearLayout.setGravity(81);
                linearLayout.setFocusable(true);
                linearLayout.setClickable(true);
                // The helper is called only on API 26 and above.
                if (Build.VERSION.SDK_INT >= 26) {
                    ViewHelper.disableFocusHighlight(linearLayout);
                }
                linearLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, 1));
                CircleImageView circleImageView = new CircleImageView(context);
                circleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.addView(circleImageView, new FrameLayout.LayoutParams(-1, -1));
                // The overlay starts GONE and is handed to FocusChangeHandler along with the title
                // view.
                View viewInflate = new View(context);
                viewInflate.setBackgroundResource(2131230891);
                viewInflate.setVisibility(8);
                frameLayout.addView(viewInflate, new FrameLayout.LayoutParams(-1, -1));
                TextView textView = new TextView(context);
                textView.setGravity(17);
                ArtistGridController artistGridController = (ArtistGridController) this.owner;
                textView.setTextColor(ContextCompat.getColor(context, 2131099757));
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // A repeat limit of -1 repeats a marquee without end.
                textView.setMarqueeRepeatLimit(-1);
                textView.setTextSize(2, 26.0f);
                linearLayout.addView(frameLayout);
                linearLayout.addView(textView, new LinearLayout.LayoutParams(-1, -2));
                // The holder is created before the listeners because the click and key listeners
                // take it as an argument.
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(linearLayout, frameLayout, circleImageView, textView);
                linearLayout.setOnFocusChangeListener(new FocusChangeHandler(viewInflate, 8, textView));
                linearLayout.setOnClickListener(new ArtistTileClickListener(artistGridController, categoryViewHolder));
                linearLayout.setOnKeyListener(new ArtistTileKeyListener(artistGridController, categoryViewHolder));
                return categoryViewHolder;
            default:
                View viewInflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(2131558506, viewGroup, false);
                ImageView imageView = (ImageView) viewInflate2.findViewById(2131362442);
                // Dims this icon with a SRC_IN colour filter and half alpha.
                imageView.setColorFilter(-7829368, PorterDuff.Mode.SRC_IN);
                imageView.setAlpha(0.5f);
                ArtistTileViewHolder artistTileViewHolder = new ArtistTileViewHolder(viewInflate2);
                // Each entry: button view id, action, icon drawable id
                Iterator it = ((List) CollectionsKt.listOf(new Triple[]{new Triple(Integer.valueOf(2131362447), KtvAction.FAVORITE, Integer.valueOf(2131231135)), new Triple(Integer.valueOf(2131362438), KtvAction.PLAY, Integer.valueOf(2131231132)), new Triple(Integer.valueOf(2131362439), KtvAction.PRIORITIZE, Integer.valueOf(2131231133)), new Triple(Integer.valueOf(2131362440), KtvAction.REMOVE, Integer.valueOf(2131231134)), new Triple(Integer.valueOf(2131362413), KtvAction.PICK, Integer.valueOf(2131231130))})).iterator();
                while (it.hasNext()) {
                    Triple triple = (Triple) it.next();
                    int iIntValue = ((Number) triple.getFirst()).intValue();
                    KtvAction ktvAction = (KtvAction) triple.getSecond();
                    int iIntValue2 = ((Number) triple.getThird()).intValue();
                    TextView textView2 = (TextView) viewInflate2.findViewById(iIntValue);
                    Drawable drawableA;
                    // FAVORITE reuses the holder's tileDrawable so that the bind-time gold tint
                    // reaches this button. Other icons are mutated copies, so setting bounds on
                    // them does not change the shared drawable state for other users of the
                    // resource.
                    if (ktvAction == KtvAction.FAVORITE) {
                        drawableA = artistTileViewHolder.tileDrawable;
                    } else {
                        Drawable drawableA2 = ContextCompat.getDrawable(textView2.getContext(), iIntValue2);
                        // A missing icon resource fails fast here instead of producing a button
                        // without an icon.
                        if (drawableA2 == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        drawableA = drawableA2.mutate();
                    }
                    // This is 24dp converted to pixels with rounding: density 2.0 gives 48 px, and
                    // 1.5 gives 36 px.
                    int iRoundToInt = (int) (24 * textView2.getResources().getDisplayMetrics().density + 0.5f);
                    drawableA.setBounds(0, 0, iRoundToInt, iRoundToInt);
                    // setCompoundDrawables draws using the bounds already set, so the setBounds
                    // call above must come first.
                    textView2.setCompoundDrawables(drawableA, null, null, null);
                    KtvListPanel ktvListPanel = (KtvListPanel) this.owner;
                    // Every button gets click, focus and key listeners that carry the holder, the
                    // panel and its own action.
                    textView2.setOnClickListener(new KtvRowActionClickListener(artistTileViewHolder, ktvListPanel, ktvAction));
                    textView2.setOnFocusChangeListener(new FocusHighlightListener(textView2, drawableA, viewInflate2, ktvListPanel, artistTileViewHolder, 1));
                    textView2.setOnKeyListener(new KtvRowActionKeyListener(artistTileViewHolder, ktvListPanel, ktvAction));
                }
                return artistTileViewHolder;
        }
    }

    /**
     * Only grid tiles hold Glide requests, so only they are cleared when recycled; list rows need
     * no cleanup.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        switch (this.kind) {
            case 0:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
                Glide.with(categoryViewHolder.image).clear(categoryViewHolder.image);
                break;
        }
    }
}

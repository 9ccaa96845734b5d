/*
 * Binds a list of PosterItem entries to poster cards and hands clicks, focus, keys and, on one
 * screen, swipes to listener objects. On attach it records whether it sits in an AuroraVodActivity
 * or a NovaTvHomeActivity; those slide rows show at most 7 or 6 items starting at itemOffset, and
 * listIndex turns adapter positions into list indices, so counting, binding and removal all share
 * that mapping. Binding sizes each card by screen and ad status, loads the image only when its URL
 * changed, and schedules removal of ads with no image URL. submitItems swaps the list and restarts
 * the window.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.playback.ItvPosterItemBinding;
import app.playback.PositionFocusTask;
import app.vod.ui.CardDiffCallback;

import com.dralera.client.R;
import com.dralera.client.ui.vod.AuroraVodActivity;

import java.util.ArrayList;
import java.util.List;

import image.ImageViewLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ItvPosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final kotlin.jvm.functions.Function1 host;

    /**
     * Replaced wholesale rather than modified: removeAdItem builds a copy, and submitItems keeps
     * the caller's list as given.
     */
    public List items;
    public boolean isVodPage;
    public boolean isHomeTv;
    /**
     * First list index shown in a slide row; attach and submitItems reset it to 0.
     */
    public int itemOffset;

    public ItvPosterAdapter(ItvHomeCallback host) {
        this.host = host;
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }

    public static final void postPositionFocusTask(int position, RecyclerView recyclerView) {
        // Queued on the view's UI thread with post rather than run immediately.
        recyclerView.post(new PositionFocusTask(recyclerView, position, 5));
    }

    @Override
    public final int getItemCount() {
        // Slide rows show a capped window of items starting at itemOffset.
        if (this.isVodPage) {
            // E.g. 10 items at offset 5 give 5; at offset 2, 8 is capped to 7; an offset past the
            // end gives a negative count, returned as 0.
            int size = this.items.size() - this.itemOffset;
            if (size > 7) {
                size = 7;
            }
            return size < 0 ? 0 : size;
        }
        if (this.isHomeTv) {
            int size2 = this.items.size() - this.itemOffset;
            if (size2 > 6) {
                size2 = 6;
            }
            return size2 < 0 ? 0 : size2;
        }
        // Other screens show the whole list and ignore itemOffset.
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Re-evaluated on every attach; a context that is neither screen leaves both flags false
        // and the full list is shown.
        this.isVodPage = recyclerView.getContext() instanceof AuroraVodActivity;
        this.isHomeTv = recyclerView.getContext() instanceof NovaTvHomeActivity;
        this.itemOffset = 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShadowViewHolder shadow = (ShadowViewHolder) holder;
        // Slide rows add itemOffset here, so position 0 at offset 3 binds list item 3.
        PosterItem item = (PosterItem) this.items.get(listIndex(position));

        String url = item.imageUrl;
        if (item.isAd) {
            Log.w("ItvHome", "bind ad item: url=" + url);
        }

        ItvPosterItemBinding binding = shadow.binding;
        View root = binding.root;
        float density = ((LinearLayout) root).getContext().getResources().getDisplayMetrics().density;
        // Base card size is 165.4 by 300 dp on the Nova home and 186 by 320 dp elsewhere,
        // truncated after density; at density 2 a card elsewhere is 372 by 640 px, and an ad is
        // twice as wide at 744 px.
        int cardHeight = (int) (density * (shadow.itemView.getContext() instanceof NovaTvHomeActivity ? 300 : 320));
        int cardWidth = (int) (density * (shadow.itemView.getContext() instanceof NovaTvHomeActivity ? 165.4f : 186));
        boolean isVodPage = shadow.itemView.getContext() instanceof AuroraVodActivity;

        String title = item.title;
        ((TextView) binding.title).setText(title);

        boolean isAd = item.isAd;
        ((TextView) binding.badge).setVisibility(isAd ? 8 : 0);

        ImageView.ScaleType scaleType = isAd ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP;
        ((ImageView) binding.poster).setScaleType(scaleType);

        if (isAd) {
            cardWidth *= 2;
        }
        // Width is set on every bind because a recycled view may still carry an ad's doubled
        // width.
        if (root.getLayoutParams().width != cardWidth) {
            root.getLayoutParams().width = cardWidth;
        }

        ViewGroup.LayoutParams rootLp = root.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLp = rootLp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) rootLp : null;
        if (marginLp != null) {
            // End margin between cards is 15dp on the VOD page and 16dp otherwise.
            marginLp.setMarginEnd((int) (density * (isVodPage ? 15 : 16)));
        }

        View clickTarget = (View) binding.frame;
        // The clickable frame fills the root's width (-1) and takes the computed card height.
        clickTarget.getLayoutParams().width = -1;
        clickTarget.getLayoutParams().height = cardHeight;

        ImageView posterImageView = (ImageView) binding.poster;
        Object tag = posterImageView.getTag();
        // The tag holds the URL last requested for this view, so rebinding an item with the same
        // URL skips the load; a null URL equals a null tag, so a fresh view bound to an item with
        // no URL loads nothing.
        boolean needsReload = !Intrinsics.areEqual(tag instanceof String ? (String) tag : null, url);

        if (needsReload) {
            posterImageView.setTag(url);
            if (isAd && (url == null || kotlin.text.StringsKt.isBlank(url))) {
                // An ad with no usable URL is dropped; posting defers the adapter change until
                // after this bind instead of notifying from inside onBindViewHolder.
                posterImageView.post(() -> removeAdItem(shadow));
            } else if (url != null && !kotlin.text.StringsKt.isBlank(url)) {
                // Only a non-blank URL reaches the loader, with a request object holding the item,
                // the adapter and the holder.
                ImageViewLoader.load(posterImageView, url, new ItvPosterRequest(item, this, shadow));
            }
        }

        clickTarget.setOnClickListener(new ItvPosterClick(this, item));

        // Only the Nova home gets swipe handling, and other screens clear the listener a recycled
        // view may still carry; each bind creates fresh Ref holders so drag state is not shared
        // between cards.
        if (this.isHomeTv) {
            Context ctx = clickTarget.getContext();
            int slop = ViewConfiguration.get(ctx).getScaledTouchSlop();
            Ref.FloatRef downX = new Ref.FloatRef();
            Ref.BooleanRef dragging = new Ref.BooleanRef();
            clickTarget.setOnTouchListener(new SwipeTouchListener(downX, dragging, slop, this));
        } else {
            clickTarget.setOnTouchListener(null);
        }

        clickTarget.setOnFocusChangeListener(new ItvPosterFocusListener(shadow, binding, item));
        clickTarget.setOnKeyListener(new ItvPosterKeyListener(shadow, this, binding));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context ctx = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View inflated = inflater.inflate(R.layout.itv_poster_item, parent, false);

        // id tracks the view being looked up, so when a lookup fails the exception names that
        // view's resource.
        int id = R.id.iptvCover;
        ImageView posterImageView = (ImageView) ViewBindings.findChildViewById(inflated, id);
        if (posterImageView != null) {
            id = R.id.shadowLayer;
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflated, id);
            if (frameLayout != null) {
                id = R.id.tvCategory;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflated, id);
                if (textView != null) {
                    id = R.id.tvTitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflated, id);
                    if (textView2 != null) {
                        LinearLayout root = (LinearLayout) inflated;
                        ItvPosterItemBinding binding = new ItvPosterItemBinding(root, posterImageView, frameLayout, textView, textView2, 9);
                        return new ShadowViewHolder(binding);
                    }
                }
            }
        }
        String missingName = inflated.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /** Aurora's VOD page and the Nova TV home show a capped window of the list (slide rows). */
    private boolean isSlideRow() {
        return this.isVodPage || this.isHomeTv;
    }

    /**
     * The list index of an adapter position: in slide rows the position is relative to the window,
     * so the offset is added. This must stay in step with getItemCount.
     */
    private int listIndex(int adapterPosition) {
        return isSlideRow() ? adapterPosition + this.itemOffset : adapterPosition;
    }

    public final void removeAdItem(ShadowViewHolder shadow) {
        // -1 is RecyclerView.NO_POSITION: the holder was unbound or removed before this posted
        // call ran.
        int pos = shadow.getBindingAdapterPosition();
        if (pos == -1) return;
        int index = listIndex(pos);
        PosterItem item = (PosterItem) CollectionsKt.getOrNull(this.items, index);
        // Re-checks the entry because the list may have changed between posting and running; a
        // non-ad at that index is left in place.
        if (item == null || !item.isAd) return;
        // The list is copied before removal, so a list passed to submitItems is never modified.
        ArrayList mutable = new ArrayList(this.items);
        mutable.remove(index);
        this.items = mutable;
        // A capped window keeps its size when later items move in, so slide rows refresh whole.
        if (isSlideRow()) {
            this.notifyDataSetChanged();
        } else {
            // Outside slide rows the adapter position equals the list index, so a single-item
            // removal notice is exact.
            this.notifyItemRangeRemoved(pos, 1);
        }
    }

    public final void submitItems(List items) {
        List oldItems = this.items;
        this.items = items;
        // The window restarts at the first item for every new list.
        this.itemOffset = 0;
        // The diff runs only outside slide rows and when both the old and new lists have items.
        // Slide rows and switching to or from an empty list do a full refresh.
        if (!isSlideRow() && !oldItems.isEmpty() && !items.isEmpty()) {
            DiffUtil.Callback callback = new CardDiffCallback(oldItems, 2, items);
            DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback);
            // Only the computed inserts, removals, moves and changes are sent to the adapter.
            result.dispatchUpdatesTo(new AdapterListUpdateCallback(this));
            return;
        }
        this.notifyDataSetChanged();
    }
}

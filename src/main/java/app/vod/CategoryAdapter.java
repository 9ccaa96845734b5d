/*
 * Shows a list of VodNavItem rows as focusable text labels and marks as selected the category row
 * whose id equals selectedId. setItems and its wrappers replace the whole list and rebind every
 * row. setSelectedId notifies just the old and new selected rows with PAYLOAD_CHANGE, so the
 * partial bind only toggles their selected state. bindItem does the full bind: text size, an
 * optional inline icon, selection and the three listener callbacks.
 */
package app.vod;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import app.vod.ui.TitleViewHolder;
import app.vod.ui.VodNavItem;
import com.dralera.client.R;

public final class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Invoked with the row's item when the row is clicked.
     */
    public final Function1 onItemClick;
    /**
     * Invoked with the item, key code and key event when a key reaches the row; a Boolean.TRUE
     * result marks the event as consumed.
     */
    public final Function3 onItemFocus;
    /**
     * Invoked with the item each time the row gains focus.
     */
    public final Function1 onItemKey;
    /**
     * Text size in scaled pixels; null keeps the layout's size, and the icon then falls back to a
     * 22dp side.
     */
    public final Float textSize;
    public final boolean singleLine;

    public List items;
    /**
     * Id of the selected category row, or null when none is selected.
     */
    public Long selectedId;

    // Payload that only refreshes the selected state of a row.
    public static final Object PAYLOAD_CHANGE = new Object();

    public CategoryAdapter(
            Function1 onItemClick, Function3 onItemFocus, Function1 onItemKey,
            Float textSize, boolean singleLine) {

        this.onItemClick = onItemClick;
        this.onItemFocus = onItemFocus;
        this.onItemKey = onItemKey;
        this.textSize = textSize;
        this.singleLine = singleLine;
        this.items = kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sort_option, parent, false);
        // Rows take focus from keys but not from touch, so a tap clicks without first moving
        // focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(false);
        return new TitleViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder rowHolder, int position) {
        bindItem((TitleViewHolder) rowHolder, position);
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder rowHolder, int position, List payloads) {

        TitleViewHolder holder = (TitleViewHolder) rowHolder;

        // With no payload, RecyclerView expects a full bind.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
            return;
        }

        boolean heavy = false;

        // Payloads are compared by identity with PAYLOAD_CHANGE; any other payload forces a full
        // bind, while a list holding only PAYLOAD_CHANGE entries just updates selection.
        Iterator iterator = payloads.iterator();

        while (iterator.hasNext()) {

            Object payload = iterator.next();

            if (payload != PAYLOAD_CHANGE) {
                heavy = true;
                break;
            }
        }

        if (heavy) {

            bindItem(holder, position);

        } else {

            // Same rule as bindItem: only CATEGORY rows can be selected, and the item's long id is
            // compared with the unboxed selectedId.
            boolean selected =
                    ((VodNavItem) items.get(position)).type == NavType.CATEGORY
                    && selectedId != null
                    && ((VodNavItem) items.get(position)).id == selectedId;

            holder.titleView.setSelected(selected);
        }
    }

    public final int indexOfId(Long id) {
        int index = -1;
        // A null id has no row. Otherwise the first matching position is returned, so with
        // duplicate ids the earliest wins, and -1 means absent.
        if (id == null) {
            return -1;
        }
        int position = 0;
        for (VodNavItem item : (List<VodNavItem>) items) {
            if (item.id == id.longValue()) {
                index = position;
                break;
            }
            position++;
        }
        return index;
    }

    public final void bindItem(TitleViewHolder holder, int position) {

        VodNavItem item = (VodNavItem) items.get(position);
        TextView titleView = holder.titleView;

        if (textSize != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size follows the user's font scale.
            titleView.setTextSize(2, textSize.floatValue());
        }

        if (singleLine) {
            // Clears any ellipsize mode the layout set.
            titleView.setEllipsize(null);
        }

        boolean selected = item.type == NavType.CATEGORY
                && selectedId != null
                && item.id == selectedId;

        titleView.setSelected(selected);

        View root = holder.itemView;

        // Non-category items with an icon show it inline before the label.
        final Integer icon = item.iconRes;
        if (item.type != NavType.CATEGORY && icon != null) {
            titleView.setGravity(Gravity.CENTER);
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setCompoundDrawablePadding(0);

            // mutate gives this drawable its own state, so tinting it white does not change other
            // users of the same resource.
            Drawable drawable = ContextCompat.getDrawable(root.getContext(), icon);
            Drawable tinted = drawable == null ? null : drawable.mutate();

            if (tinted != null) {
                DrawableCompat.setTint(tinted, ContextCompat.getColor(root.getContext(), R.color.white));
                float size = textSize != null ? textSize.floatValue() : 23.0f;
                // The icon side is 22/23 of the text size in dp; e.g. textSize 18 at density 1.5
                // gives 18*22/23*1.5 = 25.8, truncated to 25 px.
                int px = (int) (size * 22.0f / 23.0f * root.getResources().getDisplayMetrics().density);
                tinted.setBounds(0, 0, px, px);

                // The span over 0..1 replaces the first of the two spaces with the icon; the
                // second space stays as a gap before the title.
                SpannableString text =
                        new SpannableString("  " + item.title);

                text.setSpan(
                        new ImageSpan(
                                tinted,
                                ImageSpan.ALIGN_CENTER),
                        0,
                        1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                titleView.setText(text);
            } else {
                // If the resource gives no drawable, only the plain title is shown.
                titleView.setText(item.title);
            }
        } else {
            titleView.setText(item.title);
            // Clears compound drawables and their padding, so the row shows only the title.
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            titleView.setCompoundDrawablePadding(0);
            titleView.setGravity(Gravity.CENTER);
        }

        // Listeners are replaced on every bind because rows are recycled; each lambda captures the
        // item bound here.
        root.setOnClickListener(v -> onItemClick.invoke(item));
        root.setOnFocusChangeListener((v, hasFocus) -> { if (hasFocus) onItemKey.invoke(item); });
        root.setOnKeyListener((v, keyCode, event) -> Boolean.TRUE.equals(onItemFocus.invoke(item, keyCode, event)));
    }

    public final void setItems(List items, Long selectedId) {

        // The list is kept by reference, not copied.
        this.items = items;
        this.selectedId = selectedId;

        // Rebinds every row with no payload, so each goes through the full bindItem.
        notifyDataSetChanged();
    }

    public final void setSelectedId(Long newId) {

        Long oldId = selectedId;

        // Intrinsics.areEqual compares the boxed ids by value, so setting the same id again does
        // nothing.
        if (Intrinsics.areEqual(oldId, newId)) {
            return;
        }

        this.selectedId = newId;

        Iterator iter = items.iterator();

        int oldIndex = 0;

        while (true) {
            if (iter.hasNext() == false) {
                oldIndex = -1;
                break;
            }

            long itemId = ((VodNavItem) iter.next()).id;

            // A null oldId never matches, so the scan runs off the end, oldIndex becomes -1 and no
            // row is notified. E.g. ids [5, 7, 9] with old 7 and new 9 notify positions 1 and 2.
            if (oldId != null) {
                if (itemId == oldId) {
                    break;
                }
            }

            oldIndex += 1;
        }

        if (oldIndex != (-1)) {
            // The payload routes the row through the partial bind, which only updates its selected
            // state.
            notifyItemChanged(oldIndex, PAYLOAD_CHANGE);
        }

        iter = items.iterator();

        int newIndex = 0;

        while (true) {
            if (iter.hasNext() == false) {
                newIndex = -1;
                break;
            }

            long itemId = ((VodNavItem) iter.next()).id;

            if (newId != null) {
                if (itemId == newId) {
                    break;
                }
            }

            newIndex += 1;
        }

        if (newIndex != (-1)) {
            notifyItemChanged(newIndex, PAYLOAD_CHANGE);
        }
    }

    // The names the category playlist (VodCategoryPlaylistFragment) calls this adapter by.
    public final void submitItems(List<VodNavItem> items, Long selectedId) {
        setItems(items, selectedId);
    }

    public final void submit(List<VodNavItem> items) {
        // Replaces the items but keeps the current selection.
        setItems(items, selectedId);
    }

    public final int positionOf(Long id) {
        return indexOfId(id);
    }
}

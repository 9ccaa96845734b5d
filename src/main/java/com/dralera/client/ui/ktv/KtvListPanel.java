/*
 * Drives one titled, scrollable KTV list: a title, a RecyclerView of KtvListRow items inside a
 * rounded frame, and a count line shown in place of the rows. Callers set the mode with applyMode,
 * then fill the panel with showHeading or updateItems, and KtvAdapter is built with this panel.
 * updateItems tries to keep focus on the same row across refreshes by matching entryKey or id.
 * focusItem can focus a row that is not yet laid out by scrolling to it first and posting a retry.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.widget.TextViewCompat;
import com.dralera.client.ui.itv.ItvViewHelpers;
import com.dralera.client.ui.itv.RoundedButtonOutlineProvider;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class KtvListPanel {
    /**
     * These mode flags are written by applyMode. selected also picks which view inside a row takes
     * focus in focusItem.
     */
    public boolean selected;
    public boolean expanded;
    public boolean hasFocus;
    public boolean showSuffix;
    /** Rows show their favourite button (song lists; the queue has none). */
    public boolean showFavorite;
    public final View rootView;
    public final TextView titleView;
    public final FrameLayout containerLayout;
    public final RecyclerView listView;
    public final TextView countView;
    /**
     * Each callback starts as a shared default lambda, so none is null before a screen assigns its
     * own.
     */
    public Function2 onItemChanged;
    public Function1 onFailure;
    public Function0 onItemClick;
    public Function0 onItemLongClick;
    public Function0 onItemFocus;
    /**
     * Holds the current rows. showHeading and updateItems replace the whole list; this class does
     * not change it in place.
     */
    public List items;
    /**
     * Row text size in sp. reset puts it back to 26.
     */
    public float textSizeSp;
    public final LinearLayoutManager layoutManager;
    public final KtvAdapter adapter;

    public KtvListPanel(View view, TextView textView, FrameLayout frameLayout, RecyclerView recyclerView, TextView textView2) {
        this.rootView = view;
        this.titleView = textView;
        this.containerLayout = frameLayout;
        this.listView = recyclerView;
        this.countView = textView2;
        this.onItemChanged = ItemChangeLambda.DEFAULT;
        this.onFailure = ValueMapper.viewPredicate;
        this.onItemClick = ProviderLambda.returnFalse;
        this.onItemLongClick = ProviderLambda.returnFalseTwo;
        this.onItemFocus = ProviderLambda.returnUnitTwo;
        this.items = CollectionsKt.emptyList();
        this.textSizeSp = 26.0f;
        getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        this.layoutManager = linearLayoutManager;
        this.adapter = new KtvAdapter(1, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // With no item animator, notifyItemChanged rebinds a row without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new KtvListScrollListener(this));
        frameLayout.addOnLayoutChangeListener(new KtvListLayoutListener(this));
        // Outline clipping needs API 21. The frame's corners get a 5 dp radius, for example 10 px
        // at density 2.
        if (Build.VERSION.SDK_INT >= 21) {
            float radius = getContext().getResources().getDisplayMetrics().density * 5.0f;
            frameLayout.setOutlineProvider(new RoundedButtonOutlineProvider(radius, 2));
            ItvViewHelpers.enableFrameClipToOutline(frameLayout);
        }
    }

    // Bits of mask select the default value of the matching argument.
    public static void applyMode(KtvListPanel panel, boolean selected, boolean expanded, boolean hasFocus, int mask) {
        // Bit 2 forces expanded to false, whatever was passed. Bit 1 is never checked, so selected
        // is always taken as passed.
        if ((mask & 2) != 0) {
            expanded = false;
        }
        boolean showSuffix;
        // showSuffix is true only when bit 4 is set and expanded is still true. For example, mask
        // 4 with expanded true shows the suffix, but mask 6 clears expanded first and so shows
        // none.
        if ((mask & 4) != 0) {
            showSuffix = expanded;
        } else {
            showSuffix = false;
        }
        // Bit 8 forces hasFocus to false.
        boolean focused = (mask & 8) != 0 ? false : hasFocus;
        panel.selected = selected;
        panel.expanded = expanded;
        panel.hasFocus = focused;
        panel.showSuffix = showSuffix;
        TextView titleView = panel.titleView;
        // While the suffix is shown, the title shrinks to fit between 12 and 26 sp in 1 sp steps
        // (unit 2 is sp); otherwise auto-sizing is turned off. Before API 27, only views
        // implementing AutoSizeableTextView are changed.
        if (showSuffix) {
            if (Build.VERSION.SDK_INT >= 27) {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView, 12, 26, 1, 2);
            } else if (titleView instanceof androidx.core.widget.AutoSizeableTextView) {
                ((androidx.core.widget.AutoSizeableTextView) titleView).setAutoSizeTextTypeUniformWithConfiguration(12, 26, 1, 2);
            }
        } else if (Build.VERSION.SDK_INT >= 27) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, 0);
        } else if (titleView instanceof androidx.core.widget.AutoSizeableTextView) {
            ((androidx.core.widget.AutoSizeableTextView) titleView).setAutoSizeTextTypeWithDefaults(0);
        }
        // Only the left padding is replaced, using a dimension resource. The other three sides
        // keep their current values.
        titleView.setPadding(panel.getContext().getResources().getDimensionPixelSize(2131165376), titleView.getPaddingTop(),
                titleView.getPaddingRight(), titleView.getPaddingBottom());
    }

    public final void focusItem(int i) {
        // Positions outside the current items are ignored, so -1 or any index into an empty list
        // does nothing.
        if (i >= 0 && i < this.items.size()) {
            boolean selected = this.selected;
            boolean expanded = this.expanded;
            int viewId;
            // The view inside the row that receives focus depends on the selected mode.
            if (selected) {
                viewId = 2131362439;
            } else {
                viewId = 2131362413;
            }
            RecyclerView recyclerView = this.listView;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                holder.itemView.findViewById(viewId).requestFocus();
            } else {
                // The row is not laid out yet: scroll to it and focus once it is.
                this.layoutManager.scrollToPositionWithOffset(i, 0);
                // FocusRunnable receives the current selected and expanded values along with the
                // position and view id.
                recyclerView.post(new FocusRunnable(this, selected, expanded, i, viewId));
            }
        }
    }

    public final Context getContext() {
        Context context = this.rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        return context;
    }

    public final void reset() {
        // Restores the default 26 sp title size (unit 2 is sp) and rebinds every row.
        this.textSizeSp = 26.0f;
        this.titleView.setTextSize(2, 26.0f);
        this.adapter.notifyDataSetChanged();
    }

    public final void setTitleText(String text) {
        CharSequence text2;
        // With showSuffix set, the title becomes the text, then two spaces, then a string resource
        // drawn at 65% size in half-transparent grey. For the text "Songs", both spans start at
        // index 7. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        if (this.showSuffix) {
            SpannableStringBuilder append = new SpannableStringBuilder(text).append((CharSequence) "  ");
            int length = append.length();
            append.append((CharSequence) getContext().getString(2131951942)).setSpan(new RelativeSizeSpan(0.65f), length, append.length(), 33);
            append.setSpan(new ForegroundColorSpan(Color.argb(128, 128, 128, 128)), length, append.length(), 33);
            text2 = append;
        } else {
            text2 = text;
        }
        this.titleView.setText(text2);
    }

    public final void showHeading(int i, String str) {
        Intrinsics.checkNotNullParameter(str, "heading");
        this.rootView.setVisibility(0);
        // Emptying items leaves the list with no rows, so only the title and the count line show.
        this.items = CollectionsKt.emptyList();
        setTitleText(str);
        TextView textView = this.countView;
        // i goes to setText(int), so it is read as a string resource id, not as a number to print.
        textView.setText(i);
        textView.setVisibility(0);
        this.adapter.notifyDataSetChanged();
    }

    public final void updateItems(ArrayList arrayList, boolean z, boolean z2) {
        // The old list and the focused row are captured before items is replaced, so focus can be
        // restored afterwards.
        List list = this.items;
        RecyclerView recyclerView = this.listView;
        View findFocus = recyclerView.findFocus();
        Integer target = null;
        RecyclerView.ViewHolder holder;
        Integer focusedPosition;
        if (findFocus != null && (holder = recyclerView.findContainingViewHolder(findFocus)) != null) {
            // getBindingAdapterPosition can be -1 while a row is being rebound. getOrNull then
            // yields null, so focusedId and the old entryKey are both null.
            focusedPosition = holder.getBindingAdapterPosition();
        } else {
            focusedPosition = null;
        }
        KtvListRow ktvRow2;
        Number focusedId;
        if (focusedPosition != null && (ktvRow2 = (KtvListRow) CollectionsKt.getOrNull(list, focusedPosition.intValue())) != null) {
            focusedId = ktvRow2.id;
        } else {
            focusedId = null;
        }
        KtvListRow ktvRow22;
        String str;
        if (focusedPosition != null && (ktvRow22 = (KtvListRow) CollectionsKt.getOrNull(list, focusedPosition.intValue())) != null) {
            str = ktvRow22.entryKey;
        } else {
            str = null;
        }
        int i = 0;
        this.rootView.setVisibility(0);
        // 8 is GONE: the rows take the place of the count line shown by showHeading.
        this.countView.setVisibility(8);
        this.items = arrayList;
        KtvListRow ktvRow23 = (KtvListRow) CollectionsKt.firstOrNull(arrayList);
        String str2 = ktvRow23 != null ? ktvRow23.heading : null;
        // The title is the first row's heading, or empty when the new list is empty or that
        // heading is null.
        setTitleText(str2 == null ? "" : str2);
        KtvAdapter rowAdapter = this.adapter;
        // break changed leaves this block and falls through to the full refresh below.
        changed: {
            // Same rows in the same order: only refresh the rows whose content changed.
            if (!z && list.size() == arrayList.size()) {
                IntRange range = CollectionsKt.getIndices(list);
                if (!range.isEmpty()) {
                    Iterator<Integer> it = range.iterator();
                    while (it.hasNext()) {
                        int a = it.next();
                        // Rows count as the same when id, entryKey and heading all match. One
                        // mismatch at any index leads to a full refresh.
                        if (!Intrinsics.areEqual(((KtvListRow) list.get(a)).id, ((KtvListRow) arrayList.get(a)).id)
                                || !Intrinsics.areEqual(((KtvListRow) list.get(a)).entryKey, ((KtvListRow) arrayList.get(a)).entryKey)
                                || !Intrinsics.areEqual(((KtvListRow) list.get(a)).heading, ((KtvListRow) arrayList.get(a)).heading)) {
                            break changed;
                        }
                    }
                }
                // This check compares whole rows with equals, not just id, entryKey and heading,
                // so only rows whose other fields changed are rebound. For example, two 4-row
                // lists that differ only at index 2 notify just item 2.
                IntRange range2 = CollectionsKt.getIndices(arrayList);
                ArrayList arrayList2 = new ArrayList();
                Iterator<Integer> it2 = range2.iterator();
                while (it2.hasNext()) {
                    Object next = it2.next();
                    int index = ((Number) next).intValue();
                    if (!Intrinsics.areEqual(list.get(index), arrayList.get(index))) {
                        arrayList2.add(next);
                    }
                }
                for (Number number : (ArrayList<Number>) arrayList2) {
                    rowAdapter.notifyItemChanged(number.intValue());
                }
                // The partial path returns here and skips the scroll and the focus restore below.
                return;
            }
        }
        // A full refresh happens when z is set, when the list size changes, or when any row's
        // identity differs. With z set, the list also jumps to the top.
        rowAdapter.notifyDataSetChanged();
        if (z) {
            this.layoutManager.scrollToPositionWithOffset(0, 0);
        }
        // Focus is restored only outside touch mode. After a z refresh it is restored only when z2
        // is set, and it then goes to row 0.
        if (!recyclerView.isInTouchMode() && (!z || z2)) {
            Integer number;
            if (z) {
                number = 0;
            } else if (str != null) {
                Iterator it5 = arrayList.iterator();
                while (true) {
                    if (!it5.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((KtvListRow) it5.next()).entryKey, str)) {
                        break;
                    }
                    i++;
                }
                number = i;
                if (i < 0) {
                    number = null;
                }
            } else if (focusedId != null) {
                long longValue = focusedId.longValue();
                Iterator it4 = arrayList.iterator();
                while (true) {
                    if (!it4.hasNext()) {
                        i = -1;
                        break;
                    }
                    Long l5 = ((KtvListRow) it4.next()).id;
                    if (l5 != null && l5.longValue() == longValue) {
                        break;
                    }
                    i++;
                }
                number = i;
                if (i < 0) {
                    number = null;
                }
            } else {
                number = null;
            }
            // The fallback keeps the old position. For example, if focus was on row 5 and that row
            // is gone from a new 3-row list, the target 5 is clamped to the last index, 2.
            if (number == null) {
                if (focusedPosition != null && focusedPosition.intValue() != -1) {
                    target = focusedPosition;
                }
            } else {
                target = number;
            }
            if (target != null) {
                int intValue = target;
                // For an empty list lastIndex is -1, and focusItem ignores it.
                int lastIndex = CollectionsKt.getLastIndex(arrayList);
                focusItem(intValue > lastIndex ? lastIndex : intValue);
            }
        }
    }

    /** The row action callback until the screen sets its own: it does nothing. */
    public static final class ItemChangeLambda extends kotlin.jvm.internal.Lambda implements Function2 {
        /**
         * One shared instance is used as the default onItemChanged.
         */
        public static final ItemChangeLambda DEFAULT = new ItemChangeLambda();

        ItemChangeLambda() {
            super(2);
        }

        @Override
        public Object invoke(Object position, Object action) {
            return kotlin.Unit.INSTANCE;
        }
    }
}

/*
 * Binds each list element as a single TextView row in one of two layouts chosen by compactMode.
 * The compact layout is a left-padded row with no background that sends right-focus to the dates
 * list. The other is a 100dp tall tile with the activity's date background that sends right-focus
 * to the programs list. In both, the row whose index equals selectedIndex gets a different text
 * color. Every row also gets a CatchupItemClick built from this adapter and its position, while
 * the focus and key listeners differ by layout.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DimensionUtil;
import app.vod.ui.VodFocusChangeListener;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/* Text rows for the catch-up lists; non-compact rows use the date button style. */
public final class CatchupItemAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the date background and is passed into the focus and key listeners built for each
     * row.
     */
    public final CorexCatchupActivity activity;
    /**
     * Final, so every row of one list takes the same bind branch. Settings made only in one branch
     * (height, margins, key listener) therefore never linger on a recycled row bound by the other
     * branch.
     */
    public final boolean compactMode;
    /**
     * Each element is cast to CharSequence when bound, so any other element type fails with
     * ClassCastException.
     */
    public final List items;
    public final Function1<Integer, kotlin.Unit> onItemSelected;
    /**
     * Mutable index of the highlighted row, read on each bind; a change shows only after the
     * affected rows are rebound.
     */
    public int selectedIndex;

    public CatchupItemAdapter(CorexCatchupActivity corexCatchupActivity, List items, int selectedIndex, boolean compactMode, Function1<Integer, kotlin.Unit> onItemSelected) {
        this.activity = corexCatchupActivity;
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.compactMode = compactMode;
        this.onItemSelected = onItemSelected;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        final CategoryRowViewHolder holder = (CategoryRowViewHolder) viewHolder;
        final CharSequence title = (CharSequence) this.items.get(i);
        TextView textView = holder.textView;
        textView.setText(title);
        boolean compact = this.compactMode;
        final CorexCatchupActivity corexCatchupActivity = this.activity;
        // -1 is the color for unselected rows; in both branches only the row at selectedIndex
        // switches to the other value.
        int textColor = -1;
        if (compact) {
            textView.setBackground(null);
            if (i == this.selectedIndex) {
                textColor = -34280;
            }
            textView.setTextColor(textColor);
            textView.setGravity(16);
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            Context context2 = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            // 18dp start padding and 8dp end padding, with no vertical padding.
            textView.setPadding(DimensionUtil.dp(context, 18), 0, DimensionUtil.dp(context2, 8), 0);
            textView.setNextFocusRightId(com.dralera.client.R.id.dates);
            final CorexCatchupActivity corexCatchupActivity2 = corexCatchupActivity;
            final CatchupItemAdapter catchupItemAdapter = this;
            final int i3 = i;
            textView.setOnFocusChangeListener(new CatchupChannelFocusListener(corexCatchupActivity2, catchupItemAdapter, i3, holder));
        } else {
            View itemView = holder.itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            Context context = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // Sets a 100dp height on the existing params object; the 6dp margins below apply only
            // when that object is RecyclerView's own params type.
            layoutParams.height = DimensionUtil.dp(context, 100);
            RecyclerView.LayoutParams recyclerParams = layoutParams instanceof RecyclerView.LayoutParams ? (RecyclerView.LayoutParams) layoutParams : null;
            if (recyclerParams != null) {
                Context context2 = textView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                recyclerParams.topMargin = DimensionUtil.dp(context2, 6);
                Context context3 = textView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                recyclerParams.bottomMargin = DimensionUtil.dp(context3, 6);
            }
            // Reassigning the params makes the view request layout with the changed height and
            // margins.
            itemView.setLayoutParams(layoutParams);
            textView.setBackground(corexCatchupActivity.dateBackground());
            if (i == this.selectedIndex) {
                textColor = -34280;
            }
            textView.setTextColor(textColor);
            textView.setGravity(17);
            Context context4 = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
            Context context5 = textView.getContext();
            Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
            textView.setPadding(DimensionUtil.dp(context4, 4), 0, DimensionUtil.dp(context5, 4), 0);
            textView.setOnFocusChangeListener(new VodFocusChangeListener(corexCatchupActivity, i, this, 1));
            textView.setOnKeyListener(new CatchupDateKeyListener(holder, this, corexCatchupActivity));
            textView.setNextFocusRightId(com.dralera.client.R.id.programs);
        }
        final CatchupItemAdapter catchupItemAdapter4 = this;
        final int i6 = i;
        // Attached in both branches, capturing the position i as it was at bind time.
        textView.setOnClickListener(new CatchupItemClick(catchupItemAdapter4, i6));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is a bare TextView with no layout params of its own; viewType is ignored because
        // both layouts share this view and differ only in bind.
        return new CategoryRowViewHolder(new TextView(parent.getContext()));
    }
}

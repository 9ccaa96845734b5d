/*
 * Holder for a plain TextView row, styled in code. The row is full width and 78 dp tall, with
 * vertically centred white 22 sp text and 18 dp left and 8 dp right padding. It is focusable, also
 * in touch mode.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.util.DimensionUtil;

public final class CategoryRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public CategoryRowViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // -1 is MATCH_PARENT; the height is converted from dp with the view's own context, so it
        // follows screen density.
        textView.setLayoutParams(new RecyclerView.LayoutParams(-1, DimensionUtil.dp(context, 78)));
        textView.setGravity(16);
        textView.setTextColor(-1);
        textView.setTextSize(22.0f);
        Context context2 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        textView.setPadding(DimensionUtil.dp(context2, 18), 0, DimensionUtil.dp(context2, 8), 0);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }
}

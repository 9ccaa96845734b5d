/*
 * Holder for a single-line text row built in code. The row is full width and 62 dp tall, with
 * vertically centred white 20 sp text and 12 dp side padding, and is focusable also in touch mode.
 * Long text stays on one line and ends with an ellipsis instead of wrapping or growing the row.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import app.util.DimensionUtil;

public final class TextRowViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;

    public TextRowViewHolder(TextView textView) {
        super(textView);
        this.textView = textView;
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // -1 is MATCH_PARENT; dp is converted with the row's own context, so the height follows
        // screen density.
        textView.setLayoutParams(new RecyclerView.LayoutParams(-1, DimensionUtil.dp(context, 62)));
        textView.setGravity(16);
        textView.setTextColor(-1);
        textView.setTextSize(20.0f);
        Context context2 = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        textView.setPadding(DimensionUtil.dp(context2, 12), 0, DimensionUtil.dp(context2, 12), 0);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}

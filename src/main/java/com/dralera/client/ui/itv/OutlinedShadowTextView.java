package com.dralera.client.ui.itv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The title of an ITV home menu tile (layout itv_menu_tile). ChannelGridAdapter clears its shadow
 * layer once per view and pads it by shadowOffset + 1 and shadowPadding for the outline.
 */
public class OutlinedShadowTextView extends AppCompatTextView {
    public boolean shadowInitialized;
    public float shadowOffset = 2.0f;
    public int shadowPadding = 3;

    public OutlinedShadowTextView(Context context) {
        super(context);
    }

    public OutlinedShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Holds a poster row's binding and, on API 21 and later where view outlines exist, clips the
 * binding's frame to a RoundedButtonOutlineProvider outline with a 5dp radius.
 */
package com.dralera.client.ui.itv;

import android.os.Build;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ItvPosterItemBinding;

public final class ShadowViewHolder extends RecyclerView.ViewHolder {
    public final ItvPosterItemBinding binding;

    public ShadowViewHolder(ItvPosterItemBinding itvPosterItemBinding) {
        super((LinearLayout) itvPosterItemBinding.root);
        this.binding = itvPosterItemBinding;
        if (Build.VERSION.SDK_INT >= 21) {
            // Converts 5dp to pixels using the display density; for example, density 2.0 gives a
            // 10px radius.
            float cornerRadius = itvPosterItemBinding.root.getContext().getResources().getDisplayMetrics().density * 5.0f;
            RoundedButtonOutlineProvider tileOutlineProvider = new RoundedButtonOutlineProvider(cornerRadius, 1);
            FrameLayout frame = (FrameLayout) itvPosterItemBinding.frame;
            frame.setOutlineProvider(tileOutlineProvider);
            frame.setClipToOutline(true);
        }
    }
}

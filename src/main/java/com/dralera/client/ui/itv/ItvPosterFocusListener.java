/*
 * Restyles a hot-row poster when its focus changes. When the poster gains focus outside
 * AuroraVodActivity, it posts an ItvPosterScrollAction for the holder's position on the parent
 * list. The title is visible only while the poster is focused and its image URL is not blank. The
 * tile animates its scale between 1.0 and 1.1 and lifts its root while focused.
 */
package com.dralera.client.ui.itv;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ItvPosterItemBinding;
import com.dralera.client.ui.vod.AuroraVodActivity;

/** Case 4 of the R8-merged app.playback.FocusChangeListener, moved out: focus of a hot-row poster (scale, title). */
public final class ItvPosterFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final Object extra;
    public final Object secondary;

    public ItvPosterFocusListener(ShadowViewHolder target, ItvPosterItemBinding extra, PosterItem secondary) {
        this.target = target;
        this.extra = extra;
        this.secondary = secondary;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ShadowViewHolder channelRowHolder = (ShadowViewHolder) this.target;
        ItvPosterItemBinding itvPosterItemBinding = (ItvPosterItemBinding) this.extra;
        PosterItem channelItem = (PosterItem) this.secondary;
        // On the VOD screen the list is not scrolled here; the title, scale and elevation handling
        // below still applies.
        boolean inVodScreen = channelRowHolder.itemView.getContext() instanceof AuroraVodActivity;
        LinearLayout linearLayout = (LinearLayout) itvPosterItemBinding.root;
        if (hasFocus && !inVodScreen) {
            int position = channelRowHolder.getPosition();
            ViewParent parent = linearLayout.getParent();
            RecyclerView recyclerView = parent instanceof RecyclerView ? (RecyclerView) parent : null;
            if (recyclerView != null) {
                recyclerView.post(new ItvPosterScrollAction(position, itvPosterItemBinding));
            }
        }
        TextView textView2 = (TextView) itvPosterItemBinding.title;
        // A poster with a blank image URL keeps its title hidden even when focused.
        boolean showTitle = hasFocus && !kotlin.text.StringsKt.isBlank(channelItem.imageUrl);
        textView2.setVisibility(showTitle ? 0 : 8);
        textView2.setSelected(hasFocus);
        // Cancelling first stops an animation left over from the previous focus change. The scale
        // check then skips animating when the tile is already at its target scale.
        view.animate().cancel();
        float scale = hasFocus ? 1.1f : 1.0f;
        if (view.getScaleX() != scale) {
            view.animate().scaleX(scale).scaleY(scale).setDuration(100L).withLayer().start();
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // While focused, the root sits one unit higher than its unfocused neighbours, so the
            // enlarged tile draws over them.
            linearLayout.setTranslationZ(hasFocus ? 1.0f : 0.0f);
            return;
        }
        return;
    }
}

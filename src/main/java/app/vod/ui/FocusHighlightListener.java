package app.vod.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.ktv.ArtistTileViewHolder;
import com.dralera.client.ui.ktv.KtvListPanel;
import com.dralera.client.ui.ktv.KtvListRow;

import kotlin.collections.CollectionsKt;

/**
 * Focus on an action button of a KTV list row (kind 1, as KtvAdapter builds it): the button's icon is drawn
 * fully opaque while focused (dimmed otherwise), the row is marked activated, and the panel's title shows the
 * focused row's group.
 */
public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;
    public final TextView button;
    public final Drawable icon;
    public final View row;
    public final KtvListPanel panel;
    public final ArtistTileViewHolder holder;

    public FocusHighlightListener(TextView button, Drawable icon, View row, KtvListPanel panel, ArtistTileViewHolder holder, int kind) {
        this.kind = kind;
        this.button = button;
        this.icon = icon;
        this.row = row;
        this.panel = panel;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        icon.setAlpha(hasFocus ? 255 : 153);
        button.invalidate();
        row.setActivated(hasFocus);
        if (!hasFocus) return;
        KtvListRow focused = (KtvListRow) CollectionsKt.getOrNull(panel.items, holder.getBindingAdapterPosition());
        if (focused != null) panel.setTitleText(focused.heading);
    }
}

/*
 * Keeps a view holder's own mutated copy of one drawable resource, loaded from the view's context
 * during construction. If that lookup returns null, construction throws IllegalArgumentException,
 * so the field is never null.
 */
package com.dralera.client.ui.ktv;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ArtistTileViewHolder extends RecyclerView.ViewHolder {
    public final Drawable tileDrawable;

    public ArtistTileViewHolder(View view) {
        super(view);
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), 2131231135);
        if (drawable == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        // Mutated so changes to this holder's drawable do not affect other tiles
        Drawable mutated = drawable.mutate();
        Intrinsics.checkNotNullExpressionValue(mutated, "mutate(...)");
        tileDrawable = mutated;
    }
}

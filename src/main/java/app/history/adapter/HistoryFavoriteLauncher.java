/*
 * Starts HistoryFavoriteActivity from the given Context.
 */
package app.history.adapter;

import android.content.Context;
import android.content.Intent;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

/**
 * Opens the tabbed history/favorite page.
 */

public final class HistoryFavoriteLauncher {
    public static final void open(Context ctx) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ctx, "ctx");
        // Uses an explicit intent with no extras, and a null context fails the Kotlin null check
        // before the start.
        ctx.startActivity(new Intent(ctx, HistoryFavoriteActivity.class));
    }
}

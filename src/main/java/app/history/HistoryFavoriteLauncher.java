/*
 * Opens the history and favorites screen from any context; a null context fails the null check
 * before startActivity is reached.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

public final class HistoryFavoriteLauncher {
    public static void start(Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        context.startActivity(new Intent(context, (Class<?>) HistoryFavoriteActivity.class));
    }
}

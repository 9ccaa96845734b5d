/*
 * Starts SearchActivity from the given context with a plain explicit intent that carries no
 * extras.
 */
package app.privilor;

import android.content.Context;
import android.content.Intent;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchLauncher {

    public static void launchSearch(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }
}

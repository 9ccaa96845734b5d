package app.task;

import android.content.Context;
import android.content.Intent;

import com.dralera.client.ui.me.HelpPageActivity;

/**
 * The companion of HelpPageActivity (written from its uses): builds the intent that opens the help
 * page for a URL.
 */
public final class HelpPageCompanion {

    public final void start(Context context, String url) {
        Intent intent = new Intent(context, HelpPageActivity.class);
        intent.putExtra("extra_help_page_url", url);
        context.startActivity(intent);
    }
}

package app.listener;

import android.app.Activity;
import android.view.View;

import app.account.HelpUrls;

import com.dralera.client.ui.me.HelpPageActivity;

/**
 * The click of UiHelper.toggleHelpHint's help hint (kind 0, the only kind the tree sets): the help
 * page that the remote config names opens (E6). The URL is read again on click.
 */
public final class HelpAndBlockingClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public HelpAndBlockingClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String url = HelpUrls.helpUrl();
        if (url != null) {
            HelpPageActivity.Companion.start(this.activity, url);
        }
    }
}

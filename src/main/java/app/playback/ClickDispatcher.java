/*
 * Routes a dialog option click to the static onDialogOptionClick handler of one of three
 * activities, chosen by type. It passes along the captured label, activity, option index and
 * dialog, plus the clicked view. The activity is cast to the handler's own class, so the type must
 * match the activity passed in.
 */
package app.playback;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the target: 0 goes to PlayerActivity, 1 to LoginActivity, and any other value to
     * MainActivity.
     */
    public final int type;

    public final TextView label;
    public final BaseActivity activity;

    public final int index;

    public final androidx.appcompat.app.AlertDialog dialog;

    public ClickDispatcher(TextView textView, BaseActivity baseActivity, int index, androidx.appcompat.app.AlertDialog dialog, int type) {
        this.type = type;
        this.label = textView;
        this.activity = baseActivity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                TextView textView = this.label;
                BaseActivity baseActivity = this.activity;
                int index = this.index;
                androidx.appcompat.app.AlertDialog dialog = this.dialog;
                // This cast throws ClassCastException if type 0 was paired with a BaseActivity
                // that is not a PlayerActivity; the same holds for case 1 and the default branch.
                PlayerActivity.onDialogOptionClick(textView, (PlayerActivity) baseActivity, index, dialog, view);
                break;
            case 1:
                TextView textView2 = this.label;
                BaseActivity baseActivity2 = this.activity;
                int index2 = this.index;
                androidx.appcompat.app.AlertDialog dialog2 = this.dialog;
                LoginActivity.onDialogOptionClick(textView2, (LoginActivity) baseActivity2, index2, dialog2, view);
                break;
            default:
                TextView textView3 = this.label;
                BaseActivity baseActivity3 = this.activity;
                int index3 = this.index;
                androidx.appcompat.app.AlertDialog dialog3 = this.dialog;
                MainActivity.onDialogOptionClick(textView3, (MainActivity) baseActivity3, index3, dialog3, view);
                break;
        }
    }
}

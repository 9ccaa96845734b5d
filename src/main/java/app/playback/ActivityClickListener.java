/*
 * Routes a click to one of three static onDialogItemClick handlers, picked by the kind code given
 * at construction. It passes along the captured text view, activity, index and dialog plus the
 * view that was clicked.
 */
package app.playback;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final TextView view;
    public final BaseActivity activity;
    public final int index;
    public final androidx.appcompat.app.AlertDialog dialog;

    public ActivityClickListener(TextView textView, BaseActivity baseActivity, int i, androidx.appcompat.app.AlertDialog l_2Var, int i2) {
        this.kind = i2;
        this.view = textView;
        this.activity = baseActivity;
        this.index = i;
        this.dialog = l_2Var;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Kind 0 casts the activity to PlayerActivity and kind 1 to LoginActivity. Any other value
        // falls through to MainActivity, so the activity passed in must match the kind or the cast
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                PlayerActivity.onDialogItemClick(this.view, (PlayerActivity) this.activity, this.index, this.dialog, view);
                return;
            case 1:
                LoginActivity.onDialogItemClick(this.view, (LoginActivity) this.activity, this.index, this.dialog, view);
                return;
            default:
                MainActivity.onDialogItemClick(this.view, (MainActivity) this.activity, this.index, this.dialog, view);
                return;
        }
    }
}

/*
 * Routes an IME editor action to one of two handlers, picked by the id fixed at construction. Id 0
 * drives the VOD time-seek field in PlayerActivity, and any other id drives the code entry of
 * Love69UnlockActivity. The three Object-typed captures are cast to each handler's types only when
 * an action arrives, so a wrong pairing of id and arguments fails then with ClassCastException.
 */
package app.playback;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.Love69UnlockActivity;

import app.listener.Love69StartupAccess;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int actionId;
    public final Object target;
    public final View view;
    public final KeyEvent.Callback callback;

    /**
     * view and unit must match the chosen id: a LinearLayout and a TextView for 0, or an EditText
     * and a Love69UnlockActivity otherwise.
     */
    public EditorActionListener(Object target, View view, KeyEvent.Callback unit, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.view = view;
        this.callback = unit;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Switches on the stored id. The actionId parameter is the IME action and is only passed
        // through to the handler.
        switch (this.actionId) {
            case 0:
                LinearLayout field = (LinearLayout) this.view;
                TextView timeLabel = (TextView) this.callback;
                return PlayerActivity.onVodTimeSeekKey((PlayerActivity) this.target, field, timeLabel, v, actionId, event);
            default:
                EditText etCode = (EditText) this.view;
                Love69UnlockActivity activity = (Love69UnlockActivity) this.callback;
                return Love69UnlockActivity.onEditorAction((Love69StartupAccess) this.target, etCode, activity, v, actionId, event);
        }
    }
}

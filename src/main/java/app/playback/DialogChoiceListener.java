/*
 * Dialog click listener that holds an activity, one extra value and a selector, and forwards each
 * click, with the dialog and the clicked index, to a static handler. Selector 0 casts the values
 * to PlayerActivity and a String array; any other selector casts them to ItvLoginActivity and an
 * EditText.
 */
package app.playback;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.ItvLoginActivity;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {

    public final BaseActivity f$0;

    /**
     * Its type depends on the selector. A mismatched pairing is not caught at construction and
     * only fails with ClassCastException when the dialog is clicked.
     */
    public final Object f$1;

    public final int $r8$classId;

    public DialogChoiceListener(BaseActivity baseActivity, Object obj, int i) {
        this.$r8$classId = i;
        this.f$0 = baseActivity;
        this.f$1 = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.$r8$classId) {
            case 0:
                PlayerActivity.showItvMenuStylePicker2((PlayerActivity) this.f$0, (String[]) this.f$1, dialogInterface, i);
                return;
            default:
                ItvLoginActivity.onInputDialogClick((ItvLoginActivity) this.f$0, (EditText) this.f$1, dialogInterface, i);
                return;
        }
    }
}

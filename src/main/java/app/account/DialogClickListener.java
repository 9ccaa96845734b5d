/*
 * Dispatches a dialog button press by kind. Kinds 0 to 2 pass an enum entry list, the context and
 * a MeFragment to a choice handler, and any other kind goes to a login input handler. What source
 * and extra hold depends on the kind, so the constructor arguments must match the kind or the
 * casts in onClick throw.
 */
package app.account;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dralera.client.ui.login.LoginActivity;
import com.dralera.client.ui.me.MeFragment;
import kotlin.jvm.functions.Function1;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object source;
    public final Context context;
    public final Object extra;

    public DialogClickListener(Object obj, Context context, Object obj2, int i) {
        this.kind = i;
        this.source = obj;
        this.context = context;
        this.extra = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The pressed button index i is forwarded unchanged to every handler.
        switch (this.kind) {
            case 0:
                MeFragment.onLanguageChosen((kotlin.enums.EnumEntries) this.source, this.context, (MeFragment) this.extra, dialogInterface, i);
                return;
            case 1:
                MeFragment.onDecoderChosen((kotlin.enums.EnumEntries) this.source, this.context, (MeFragment) this.extra, dialogInterface, i);
                return;
            case 2:
                MeFragment.onExitBehaviorChosen((kotlin.enums.EnumEntries) this.source, this.context, (MeFragment) this.extra, dialogInterface, i);
                return;
            // In this case the roles shift: context must be the LoginActivity, source the EditText
            // and extra a Function1 callback.
            default:
                {
                    LoginActivity loginActivity = (LoginActivity) this.context;
                    Function1 callback = (Function1) this.extra;
                    LoginActivity.onInputConfirmed((EditText) this.source, loginActivity, callback, dialogInterface, i);
                    return;
                }
        }
    }
}

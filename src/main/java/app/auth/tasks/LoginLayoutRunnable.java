/*
 * Runnable that lays out a view group with a list of items by calling the static arrangeViews of
 * ItvLoginActivity for kind 0, or of LoginActivity for any other kind; it holds both arguments
 * until it runs.
 */
package app.auth.tasks;

import android.view.ViewGroup;

import com.dralera.client.ui.login.ItvLoginActivity;
import com.dralera.client.ui.login.LoginActivity;

import java.util.List;

public final class LoginLayoutRunnable implements Runnable {
    public final int kind;
    public final ViewGroup group;
    public final List items;

    public LoginLayoutRunnable(ViewGroup viewGroup, List list, int i) {
        this.kind = i;
        this.group = viewGroup;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ItvLoginActivity.arrangeViews(this.group, this.items);
                return;
            default:
                LoginActivity.arrangeViews(this.group, this.items);
                return;
        }
    }
}

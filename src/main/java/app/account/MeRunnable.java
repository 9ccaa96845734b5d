/*
 * Runnable that calls one of five MeFragment focus, scroll or refresh routines on the stored
 * fragment, so that work can be queued as a task.
 */
package app.account;

import com.dralera.client.ui.me.MeFragment;

public final class MeRunnable implements Runnable {
    public final int kind;
    public final MeFragment fragment;

    public MeRunnable(MeFragment meFragment, int i) {
        this.kind = i;
        this.fragment = meFragment;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MeFragment.requestStartFocus(this.fragment);
                return;
            case 1:
                MeFragment.scrollFocusedCardIntoView(this.fragment);
                return;
            case 2:
                MeFragment.restoreDefaultFocus(this.fragment);
                return;
            case 3:
                MeFragment.refreshLoginViews(this.fragment);
                return;
            // Any kind other than 0 to 3 runs refreshAccountInfo.
            default:
                MeFragment.refreshAccountInfo(this.fragment);
                return;
        }
    }
}

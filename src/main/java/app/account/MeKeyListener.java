/*
 * Key listener that forwards each key event to one of eleven MeFragment handlers picked by kind.
 * It returns that handler's boolean, which tells the view system whether the key was consumed.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.me.MeFragment;

public final class MeKeyListener implements View.OnKeyListener {
    public final int kind;
    public final MeFragment fragment;

    public MeKeyListener(MeFragment meFragment, int i) {
        this.kind = i;
        this.fragment = meFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Kinds 0 to 9 each map to one handler, while 10 and any other value, negative ones
        // included, reach onFieldKey. Every case returns directly, so only one handler decides the
        // result.
        switch (this.kind) {
            case 0:
                return MeFragment.onHeaderKey(this.fragment, view, i, keyEvent);
            case 1:
                return MeFragment.onFooterKey(this.fragment, view, i, keyEvent);
            case 2:
                return MeFragment.onSidebarKey(this.fragment, view, i, keyEvent);
            case 3:
                return MeFragment.onGridKey(this.fragment, view, i, keyEvent);
            case 4:
                return MeFragment.onListKey(this.fragment, view, i, keyEvent);
            case 5:
                return MeFragment.onPanelKey(this.fragment, view, i, keyEvent);
            case 6:
                return MeFragment.handleDpadKey(this.fragment, view, i, keyEvent);
            case 7:
                return MeFragment.onToolbarKey(this.fragment, view, i, keyEvent);
            case 8:
                return MeFragment.onTabKey(this.fragment, view, i, keyEvent);
            case 9:
                return MeFragment.onRowKey(this.fragment, view, i, keyEvent);
            default:
                return MeFragment.onFieldKey(this.fragment, view, i, keyEvent);
        }
    }
}

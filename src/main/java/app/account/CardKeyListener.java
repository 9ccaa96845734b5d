/*
 * Key listener that forwards every key event, together with the fragment, the int, the binding,
 * the list and the layout captured at construction, to MeFragment.onDpadNavigationKey. It returns
 * that method's result as the consumed flag.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.player.binding.FragmentMeBinding;
import com.dralera.client.ui.me.MeFragment;

import java.util.ArrayList;
import java.util.List;

public final class CardKeyListener implements View.OnKeyListener {
    public final MeFragment fragment;
    public final int flags;
    public final FragmentMeBinding target;
    public final List list;
    public final LinearLayout layout;

    public CardKeyListener(MeFragment meFragment, int node, FragmentMeBinding fragmentMeBinding, ArrayList arrayList, LinearLayout linearLayout) {
        this.fragment = meFragment;
        this.flags = node;
        this.target = fragmentMeBinding;
        this.list = arrayList;
        this.layout = linearLayout;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        FragmentMeBinding node = this.target;
        // The list is cast back to ArrayList, which holds because the constructor only accepts an
        // ArrayList.
        return MeFragment.onDpadNavigationKey(this.fragment, this.flags, node, (ArrayList) this.list, this.layout, view, i, keyEvent);
    }
}

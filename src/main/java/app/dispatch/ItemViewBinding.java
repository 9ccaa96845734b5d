package app.dispatch;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of the small item layouts that R8 merged into one class (written from its users):
 * a root and two child views, with the layout told apart by kind (16 = item_view: app icon and
 * label of the system app launcher; 17 = the ITV menu card: logo and title). Users cast the views to
 * the types their layout holds.
 */
public final class ItemViewBinding implements ViewBinding {
    public final int kind;
    public final View root;
    public final View icon;
    public final View label;

    public ItemViewBinding(View root, View icon, View label, int kind) {
        this.kind = kind;
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}

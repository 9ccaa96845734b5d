/*
 * RecyclerView listener that passes each child view to the fragment's disableDefaultFocusHighlight
 * as the child attaches to the window, so rows created or rebound later get the same treatment;
 * detaching only checks the argument for null.
 */
package app.account;

import android.view.View;

import com.dralera.client.ui.me.MeFragment;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;

public final class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final MeFragment fragment;

    public ChildAttachListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "child");
        this.fragment.disableDefaultFocusHighlight(view);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Intrinsics.checkNotNullParameter(view, "child");
    }
}

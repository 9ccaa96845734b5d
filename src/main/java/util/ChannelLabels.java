package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * The view lookup of the hand-written binding app.player.PlayerScreenBinding: a descendant of the
 * root by id, or null (ViewBindings.findChildViewById under the name that binding calls).
 */
public final class ChannelLabels {
    private ChannelLabels() {
    }

    public static View findChildView(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}

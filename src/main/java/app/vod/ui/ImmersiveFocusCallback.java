/*
 * One-argument callback for VodFragment that records each view it receives as the fragment's last
 * immersive focus target, and centers that view in the sections only while hero immersive mode is
 * on.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.dralera.client.ui.vod.VodFragment;

public final class ImmersiveFocusCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final VodFragment fragment;

    public ImmersiveFocusCallback(VodFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        invoke((View) value);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(View targetView) {
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        VodFragment fragment = this.fragment;
        // The view is stored even outside immersive mode, so VodFragmentCallback kind 2 can
        // re-center it when immersive mode is switched on later.
        fragment.lastImmersiveFocusTarget = targetView;
        if (!fragment.isHeroImmersiveMode) {
            return;
        }
        fragment.centerTargetInSections(targetView);
    }
}

package app.vod.ui;

import android.view.View;

import com.dralera.client.ui.vod.VodFragment;

public final class ImmersiveFocusCallback extends X3.i implements W3.l_2 {
    public final VodFragment fragment;

    public ImmersiveFocusCallback(VodFragment fragment) {
        this.fragment = fragment;
        super(1);
    }

    @Override
    public final Object c(Object value) {
        invoke((View) value);
        return J3.l_2.a;
    }

    /**
     * The target is recorded even outside immersive mode, so entering immersive mode later can
     * centre it. Centring right away happens only while immersive.
     */
    public final void invoke(View targetView) {
        X3.h_2.e(targetView, "targetView");
        VodFragment fragment = this.fragment;
        fragment.lastImmersiveFocusTarget = targetView;
        if (!fragment.isHeroImmersiveMode) {
            return;
        }
        fragment.centerTargetInSections(targetView);
    }
}

/*
 * One-argument callbacks for VodFragment, where kind picks the behaviour. Kind 0 opens an item's
 * detail through the fragment, 1 starts VodDetailActivity for a section item, 2 switches hero
 * immersive mode, and any other value acts as a ViewModel initializer that builds a VodViewModel
 * from the app's content repository. Every path returns kotlin.Unit.INSTANCE except the
 * initializer, which returns the new view model.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.vod.VodDetailActivity;
import com.dralera.client.ui.vod.VodFragment;

import app.api.model.AppContainer;
import app.api.model.VodItem;
import app.api.model.VodSectionItem;
import app.content.ContentRepository;

public final class VodFragmentCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final VodFragment fragment;

    public VodFragmentCallback(VodFragment fragment, int kind) {
        super(1);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                {
                    VodItem item = (VodItem) value;
                    Intrinsics.checkNotNullParameter(item, "v");
                    this.fragment.openDetail(item);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    VodSectionItem item = (VodSectionItem) value;
                    Intrinsics.checkNotNullParameter(item, "item");
                    long vodId = item.id;
                    // Items with an id of zero or less open nothing; the id travels to the detail
                    // screen as the long extra "vod_id".
                    if (vodId > 0L) {
                        androidx.fragment.app.B_2 host = this.fragment;
                        Context context = host.requireContext();
                        Intent intent = new Intent(context, VodDetailActivity.class);
                        intent.putExtra("vod_id", vodId);
                        host.startActivity(intent);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    boolean immersive = (Boolean) value;
                    VodFragment fragment = this.fragment;
                    // Repeating the current mode does nothing, so the chrome animation and the
                    // reveal only run on an actual change.
                    if (fragment.isHeroImmersiveMode != immersive) {
                        fragment.isHeroImmersiveMode = immersive;
                        FragmentActivity activity = fragment.getActivity();
                        View target = null;
                        MainActivity mainActivity;
                        if (activity instanceof MainActivity) {
                            mainActivity = (MainActivity) activity;
                        } else {
                            mainActivity = null;
                        }
                        if (mainActivity != null) {
                            // The top chrome is shown when leaving immersive mode and hidden when
                            // entering it; hosts other than MainActivity are skipped.
                            mainActivity.setTopChromeVisibleAnimated(!immersive);
                        }
                        if (immersive) {
                            // Only entering immersive mode reveals lower rows and re-centers
                            // focus; leaving it stops after the chrome change.
                            fragment.triggerLowerRowsReveal("immersive");
                            // The target recorded by ImmersiveFocusCallback is preferred, but only
                            // while it is still attached to a window. Otherwise the view currently
                            // holding focus inside the binding root is used, and with neither,
                            // nothing is centered.
                            View lastTarget = fragment.lastImmersiveFocusTarget;
                            if (lastTarget != null) {
                                if (lastTarget.isAttachedToWindow()) {
                                    target = lastTarget;
                                }
                                if (target == null) {
                                    target = fragment.getBinding().root.findFocus();
                                }
                            } else {
                                target = fragment.getBinding().root.findFocus();
                            }
                            if (target != null) {
                                fragment.centerTargetInSections(target);
                            }
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter((androidx.lifecycle.viewmodel.CreationExtras) value, "$this$initializer");
                    Context context = this.fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    // The repository comes from the app container for the fragment's context, so
                    // this path needs the fragment attached, because requireContext throws
                    // otherwise.
                    ContentRepository repository = AppContainer.from(context).contentRepository;
                    return new VodViewModel(repository);
                }
        }
    }
}

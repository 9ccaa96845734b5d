/*
 * No-argument function for VodDetailActivity whose kind selects the job. Kind 0 tries to move
 * focus to the first episode button. Kind 1 and the default branch build view-model factories
 * whose initializers are VodDetailFunction kinds 1 and 3. Kind 2 puts the placeholder image into
 * the poster view. Each call to a factory kind builds a new factory object.
 */
package app.vod.ui;

import android.view.View;
import android.widget.ImageView;

import app.player.VodDetailViewBinding;
import app.playback.ScopedJobViewModel;
import com.dralera.client.ui.vod.VodDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class VodDetailLambda extends Lambda implements Function0 {
    public final int kind;
    public final VodDetailActivity activity;

    public VodDetailLambda(VodDetailActivity activity, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VodDetailActivity act = this.activity;
                // Focus is attempted only when the episode panel is expanded and a first button id
                // was recorded; -1 is treated as none. The result is TRUE only when the view
                // exists and takes focus, and only then is the panel held stable.
                if (!act.episodePanelExpanded || act.firstEpisodeButtonId == -1) {
                    return Boolean.FALSE;
                } else {
                    View view = act.findViewById(act.firstEpisodeButtonId);
                    boolean focused = view != null && view.requestFocus();
                    if (focused) {
                        act.keepEpisodePanelStable();
                    }
                    return Boolean.valueOf(focused);
                }
            case 1:
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder ctx = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                VodDetailFunction vmInitializer = new VodDetailFunction(this.activity, 1);
                ctx.addInitializer(Reflection.getOrCreateKotlinClass(ScopedJobViewModel.class), vmInitializer);
                return ctx.build();
            case 2:
                VodDetailViewBinding b = this.activity.binding;
                // The binding must be set before this runs; otherwise it throws an
                // uninitialized-property exception that names "b".
                if (b == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                ImageView poster = b.ivPoster;
                Intrinsics.checkNotNullExpressionValue(poster, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(poster);
                return Unit.INSTANCE;
            default:
                androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder ctx2 = new androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder();
                VodDetailFunction vodVmInitializer = new VodDetailFunction(this.activity, 3);
                ctx2.addInitializer(Reflection.getOrCreateKotlinClass(VodDetailViewModel.class), vodVmInitializer);
                return ctx2.build();
        }
    }
}

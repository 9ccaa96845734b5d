/*
 * One-argument function for VodDetailActivity whose kind selects the job. Kind 0 opens the detail
 * of a similar VOD item. Kind 2 sets the listeners of a poster image request. Kind 1 builds a
 * ScopedJobViewModel and the default branch builds a VodDetailViewModel, each from a repository in
 * the activity's AppContainer. VodDetailLambda registers kinds 1 and 3 of this class as view-model
 * initializers, and kind 2 here uses VodDetailLambda kind 2.
 */
package app.vod.ui;

import app.api.model.AppContainer;
import app.api.model.VodItem;
import app.playback.ScopedJobViewModel;
import com.dralera.client.ui.vod.VodDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VodDetailFunction extends Lambda implements Function1 {
    public final int kind;
    public final VodDetailActivity activity;

    public VodDetailFunction(VodDetailActivity activity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                VodItem item = (VodItem) obj;
                Intrinsics.checkNotNullParameter(item, "item");
                this.activity.openSimilarDetail(item);
                return Unit.INSTANCE;
            case 1:
                androidx.lifecycle.viewmodel.CreationExtras initializer = (androidx.lifecycle.viewmodel.CreationExtras) obj;
                Intrinsics.checkNotNullParameter(initializer, "$this$initializer");
                // The repository is read from the container each time this initializer runs, which
                // is when the factory creates the view model.
                return new ScopedJobViewModel(AppContainer.from(this.activity).playbackRepository);
            case 2:
                image.loader.ImageRequestBuilder load = (image.loader.ImageRequestBuilder) obj;
                Intrinsics.checkNotNullParameter(load, "$this$load");
                VodDetailActivity act = this.activity;
                // The first listener puts the placeholder image into the poster view; the other
                // two are PosterImageStyler kinds 0 and 1 for the same activity.
                load.setListeners(
                        new VodDetailLambda(act, 2),
                        new PosterImageStyler(act, 0),
                        new PosterImageStyler(act, 1));
                return Unit.INSTANCE;
            default:
                androidx.lifecycle.viewmodel.CreationExtras initializer2 = (androidx.lifecycle.viewmodel.CreationExtras) obj;
                Intrinsics.checkNotNullParameter(initializer2, "$this$initializer");
                return new VodDetailViewModel(AppContainer.from(this.activity).vodRepository);
        }
    }
}

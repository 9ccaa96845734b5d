/*
 * Configures a poster image request: given the ImageRequestBuilder receiver, it attaches two
 * ToggleVisibilityLambda listeners that switch between the poster ImageView and its placeholder
 * TextView. Mode 0 attaches the toggles with modes 0 and 1, and any other mode those with modes 2
 * and 3. In ToggleVisibilityLambda, 0 and 2 show the poster and 1 and 3 show the placeholder, so
 * both branches here have the same visible effect.
 */
package app.vod;

import image.loader.ImageRequestBuilder;
import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;
import kotlin.Unit;

public final class LoadPosterLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ImageView posterView;
    public final TextView placeholderView;

    public LoadPosterLambda(ImageView posterView, TextView placeholderView, int mode) {
        super(1);
        this.mode = mode;
        this.posterView = posterView;
        this.placeholderView = placeholderView;
    }

    @Override
    public final Object invoke(Object loader) {
        Unit unit;
        switch (mode) {
            case 0: {
                ImageRequestBuilder builder = (ImageRequestBuilder) loader;
                Intrinsics.checkNotNullParameter(builder, "$this$load");
                // Fresh listener objects are created on each call, bound to the posterView and
                // placeholderView captured when this lambda was built; the first listener shows
                // the poster and the second shows the placeholder.
                ImageRequestBuilder.setListeners$default(builder,
                        new ToggleVisibilityLambda(posterView, placeholderView, 0),
                        new ToggleVisibilityLambda(posterView, placeholderView, 1),
                        1);
                unit = kotlin.Unit.INSTANCE;
                break;
            }
            default: {
                ImageRequestBuilder builder = (ImageRequestBuilder) loader;
                Intrinsics.checkNotNullParameter(builder, "$this$load");
                ImageRequestBuilder.setListeners$default(builder,
                        new ToggleVisibilityLambda(posterView, placeholderView, 2),
                        new ToggleVisibilityLambda(posterView, placeholderView, 3),
                        1);
                unit = kotlin.Unit.INSTANCE;
                break;
            }
        }
        return unit;
    }
}

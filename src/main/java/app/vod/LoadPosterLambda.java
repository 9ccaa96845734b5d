package app.vod;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Configures an image load builder with two ToggleVisibilityLambda callbacks. Mode 0 passes
 * toggles 0 and 1, other modes pass 2 and 3. In both pairs the first shows the poster and the
 * second shows the placeholder.
 */
public final class LoadPosterLambda extends X3.i implements W3.l_2 {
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
    public final Object c(Object loader) {
        J3.l_2 unit;
        switch (mode) {
            case 0: {
                M1.b_2 builder = (M1.b_2) loader;
                X3.h_2.e(builder, "$this$load");
                M1.b_2.c(builder,
                        new ToggleVisibilityLambda(posterView, placeholderView, 0),
                        new ToggleVisibilityLambda(posterView, placeholderView, 1),
                        1);
                unit = J3.l_2.a;
                break;
            }
            default: {
                M1.b_2 builder = (M1.b_2) loader;
                X3.h_2.e(builder, "$this$load");
                M1.b_2.c(builder,
                        new ToggleVisibilityLambda(posterView, placeholderView, 2),
                        new ToggleVisibilityLambda(posterView, placeholderView, 3),
                        1);
                unit = J3.l_2.a;
                break;
            }
        }
        return unit;
    }
}

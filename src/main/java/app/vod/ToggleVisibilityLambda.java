package app.vod;

import W3.p_2;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Two-argument callback that swaps poster and placeholder visibility. Modes 0 and 2 show the
 * poster (VISIBLE = 0, GONE = 8); mode 1 and any other value show the placeholder. Both arguments
 * are null-checked but otherwise unused.
 */
public final class ToggleVisibilityLambda extends X3.i implements p_2 {
    public final int mode;
    public final ImageView posterView;
    public final TextView placeholderView;

    public ToggleVisibilityLambda(ImageView posterView, TextView placeholderView, int mode) {
        super(2);
        this.mode = mode;
        this.posterView = posterView;
        this.placeholderView = placeholderView;
    }

    @Override
    public final Object k(Object item, Object result) {
        J3.l_2 unit;
        switch (mode) {
            case 0:
                X3.h_2.e((O1.b_2) item, "<anonymous parameter 0>");
                X3.h_2.e((O1.c_2) result, "<anonymous parameter 1>");
                posterView.setVisibility(0);
                placeholderView.setVisibility(8);
                unit = J3.l_2.a;
                break;
            case 1:
                X3.h_2.e((O1.b_2) item, "<anonymous parameter 0>");
                X3.h_2.e((O1.c_2) result, "<anonymous parameter 1>");
                posterView.setVisibility(8);
                placeholderView.setVisibility(0);
                unit = J3.l_2.a;
                break;
            case 2:
                X3.h_2.e((O1.b_2) item, "<anonymous parameter 0>");
                X3.h_2.e((O1.c_2) result, "<anonymous parameter 1>");
                posterView.setVisibility(0);
                placeholderView.setVisibility(8);
                unit = J3.l_2.a;
                break;
            default:
                X3.h_2.e((O1.b_2) item, "<anonymous parameter 0>");
                X3.h_2.e((O1.c_2) result, "<anonymous parameter 1>");
                posterView.setVisibility(8);
                placeholderView.setVisibility(0);
                unit = J3.l_2.a;
                break;
        }
        return unit;
    }
}

/*
 * A zero-argument Kotlin function reference that refreshes a geo dialog Button's background using
 * a GradientDrawable it holds. The constructor stores the button, the drawable and a kind.
 * invoke() passes the button and drawable to one activity's static refresher, chosen by kind, and
 * returns l_2.a.
 */
package app.playback;

import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

import kotlin.Unit;
import X3.g_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class GeoDialogFocusRefresher extends FunctionReferenceImpl implements Function0 {
    public final int kind;
    public final Button button;
    public final GradientDrawable drawable;

    public GeoDialogFocusRefresher(Button button, GradientDrawable drawable, int kind) {
        // The signature follows the kind: kind 1 gives the compliance-dialog refresher, kind 2
        // gives the $143 variant, and any other kind gives the $201 variant.
        super(0, g_2.class, "refreshBackground", kind != 1 ? kind != 2 ? "applyGeoDialogButtonFocusStyle$refreshBackground$201(Landroid/widget/Button;Landroid/graphics/drawable/GradientDrawable;)V" : "applyGeoDialogButtonFocusStyle$refreshBackground$143(Landroid/widget/Button;Landroid/graphics/drawable/GradientDrawable;)V" : "applyGeoComplianceDialogFocusStyle$refreshBackground(Landroid/widget/Button;Landroid/graphics/drawable/GradientDrawable;)V", 0);
        this.kind = kind;
        this.button = button;
        this.drawable = drawable;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PlayerActivity.applyGeoDialogButtonFocusStyle$refreshBackground$201(this.button, this.drawable);
                return l_2.a;
            case 1:
                ItvHomeActivity.applyGeoComplianceDialogFocusStyle$refreshBackground(this.button, this.drawable);
                return l_2.a;
            // This default branch covers kind 2 and every kind other than 0 and 1.
            default:
                MainActivity.applyGeoDialogButtonFocusStyle$refreshBackground$143(this.button, this.drawable);
                return l_2.a;
        }
    }
}

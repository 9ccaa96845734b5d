/*
 * Holds a Button with its GradientDrawable and exposes them as a no-argument Kotlin function that
 * refreshes the button's dialog focus background. Kind 0 routes to the player activity, kind 1 to
 * the ITV home activity, and any other kind to the main activity. Each route goes through a static
 * helper that receives both objects, so the drawable passed in is the one the helper restyles.
 */
package app.playback;

import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DialogButtonStyler extends FunctionReferenceImpl implements Function0 {
    public final int kind;
    public final Button button;
    public final GradientDrawable drawable;

    public DialogButtonStyler(Button button, GradientDrawable gradientDrawable, int kind) {
        // The signature string is picked from kind: kinds 1 and 2 each have their own, and every
        // other kind, 0 included, uses the third. It only labels the reference, because invoke
        // chooses its target from kind and ignores this string.
        super(0, Intrinsics.Kotlin.class, "refreshBackground", kind == 1 ? "applyGeoComplianceDialogFocusStyle$refreshBackground(Landroid/widget/Button;Landroid/graphics/drawable/GradientDrawable;)V" : kind == 2 ? "applyGeoDialogButtonFocusStyle$refreshBackground$143(Landroid/widget/Button;Landroid/graphics/drawable/GradientDrawable;)V" : "applyGeoDialogButtonFocusStyle$refreshBackground$194(Landroid/widget/Button;Landroid/graphics/drawable/GradientDrawable;)V", 0);
        this.kind = kind;
        this.button = button;
        this.drawable = gradientDrawable;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                PlayerActivity.applyGeoDialogButtonFocusStyle$refreshBackground$194(this.button, this.drawable);
                return Unit.INSTANCE;
            case 1:
                ItvHomeActivity.applyGeoComplianceDialogFocusStyle$refreshBackground(this.button, this.drawable);
                return Unit.INSTANCE;
            default:
                MainActivity.applyGeoDialogButtonFocusStyle$refreshBackground$143(this.button, this.drawable);
                return Unit.INSTANCE;
        }
    }
}

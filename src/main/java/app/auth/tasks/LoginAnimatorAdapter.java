/*
 * One AnimatorListenerAdapter serves many animation owners. The kind picks which type this$0 is
 * cast to and what happens at start, end and cancel, so a kind that does not match its target's
 * type fails with ClassCastException on the first callback that handles it. Most kinds clear a
 * reference to the finished animator or forward the event. Kind 0 completes the ItvLoginActivity
 * progress and opens home, kind 3 pushes callback tints into a drawable, and the default restarts
 * a loop. Kinds with no case in a callback fall back to the adapter's empty behaviour.
 */
package app.auth.tasks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
import com.dralera.client.ui.login.ItvLoginActivity;

import java.util.ArrayList;

import animator.AnimatorOwner;
import databinding.ItvLoginBinding;
import drawable.TintedDrawable;
import loop.LoopAnimation;
import motion.MotionAnimation;
import shape.ShapeCallback;
import shape.ShapeDrawableState;
import tint.TintCompat;
import transition.TransitionRunner;
import kotlin.jvm.internal.Intrinsics;

public final class LoginAnimatorAdapter extends AnimatorListenerAdapter {
    public final int kind;
    public final Object this$0;

    public LoginAnimatorAdapter(int i, Object obj) {
        this.kind = i;
        this.this$0 = obj;
    }

    /**
     * Cancel is handled only for kinds 5 and 7. Because the platform calls onAnimationEnd after a
     * cancel, those kinds also get their end handling.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 5:
                ((MotionAnimation) this.this$0).onCancel();
                return;
            case 7:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.this$0;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                ItvLoginActivity itvLoginActivity = (ItvLoginActivity) this.this$0;
                ItvLoginBinding binding = itvLoginActivity.binding;
                if (binding != null) {
                    // Progress is forced to 1000 before leaving, so the bar shows that value
                    // whatever point the animation reached.
                    binding.progressBar.setProgress(1000);
                    itvLoginActivity.openHome();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            case 1:
                ((ExpandableTransformationBehavior) this.this$0).currentAnimation = null;
                return;
            case 2:
                ((TransitionRunner) this.this$0).finish();
                // The listener detaches itself after the first end, so a reused animator does not
                // call finish again.
                animator.removeListener(this);
                return;
            case 3:
                TintedDrawable tintedDrawable = (TintedDrawable) this.this$0;
                // Iterating a copy keeps the loop stable if callbacks are added or removed while
                // tints are applied; callbacks with no tint list are skipped.
                ArrayList arrayList = new ArrayList(tintedDrawable.callbacks);
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    ColorStateList colorStateList = ((ShapeCallback) obj).drawable.tintList;
                    if (colorStateList != null) {
                        TintCompat.setTintList(tintedDrawable, colorStateList);
                    }
                }
                return;
            case 4:
                ((HideBottomViewOnScrollBehavior) this.this$0).currentAnimator = null;
                return;
            case 5:
                ((MotionAnimation) this.this$0).onEnd();
                return;
            case 6:
                AnimatorOwner owner = (AnimatorOwner) this.this$0;
                // The field is cleared only when it still refers to this animator, so an older
                // animator ending does not drop a newer one that replaced it.
                if (((ValueAnimator) owner.runningAnimator) == animator) {
                    owner.runningAnimator = null;
                    return;
                }
                return;
            case 7:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.this$0;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            default:
                // Preparing and restarting on every end makes the animation repeat for as long as
                // this listener stays attached.
                LoopAnimation loopAnimation = (LoopAnimation) this.this$0;
                loopAnimation.prepare();
                loopAnimation.animator.start();
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 3:
                TintedDrawable tintedDrawable = (TintedDrawable) this.this$0;
                ArrayList arrayList = new ArrayList(tintedDrawable.callbacks);
                int size = arrayList.size();
                int i = 0;
                while (i < size) {
                    Object obj = arrayList.get(i);
                    i++;
                    ShapeDrawableState state = ((ShapeCallback) obj).drawable;
                    ColorStateList colorStateList = state.tintList;
                    if (colorStateList != null) {
                        // Applies the colour the tint list gives for the callback's drawable
                        // state, or its default colour when that state has no entry; when several
                        // callbacks have tints, the last one wins.
                        TintCompat.setTint(tintedDrawable, colorStateList.getColorForState(state.drawableState, colorStateList.getDefaultColor()));
                    }
                }
                return;
            case 5:
                ((MotionAnimation) this.this$0).onStart(animator);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}

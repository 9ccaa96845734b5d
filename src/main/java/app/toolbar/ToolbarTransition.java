/*
 * Builds Android animator sets that move a MaterialToolbar and the views around it between the
 * bounds of the container view and those of the CatchupCompanion state view. The constructor only
 * copies view references from the state. container is left unset, and it must be assigned before
 * createTransition or any compute helper runs, because they read its position. The compute helpers
 * give start offsets that the translation animators run down to zero. addIconAnimations adds
 * drawable progress to whichever set it is handed.
 */
package app.toolbar;

import app.dispatch.MultiModeAdapter;

import app.compat.DragMethodHolder;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.TouchObserverFrameLayout;

import java.lang.reflect.Method;

import app.ui.listeners.ModeAnimatorUpdateListener;

import app.widget.InterpolatorHelper;
import app.widget.MorphIconDrawable;
import app.widget.ToolbarViewFinder;
import app.widget.ViewUtils;

import app.transition.HistoryRecorder;

import app.anim.ViewsUpdateListener;
import app.drawable.ArrowDrawable;
import app.evaluator.RectTypeEvaluator;
import app.interpolator.EasingInterpolator;
import app.motion.StartLock;
import app.progress.DrawableProgressListener;

public final class ToolbarTransition {
    public final Toolbar actionToolbar;
    public ClockTicker container;
    public final View contentView;
    public final ClippableRoundedCornerLayout clipLayout;
    public final FrameLayout startFrame;
    public final FrameLayout endFrame;
    public final MaterialToolbar toolbar;
    public final TextView titleView;
    public final EditText searchField;
    public final ImageButton navButton;
    public final View shadowView;
    public final TouchObserverFrameLayout touchLayout;
    /**
     * Source of the view references and of the hasActionMenu and animated flags read while
     * building.
     */
    public final CatchupCompanion state;

    public ToolbarTransition(CatchupCompanion state) {
        this.state = state;
        this.contentView = state.contentView;
        this.clipLayout = state.clipLayout;
        this.startFrame = state.startFrame;
        this.endFrame = state.endFrame;
        this.toolbar = state.toolbar;
        this.actionToolbar = state.actionToolbar;
        this.titleView = state.titleView;
        this.searchField = state.searchField;
        this.navButton = state.navButton;
        this.shadowView = state.shadowView;
        this.touchLayout = state.touchLayout;
    }

    /**
     * Every child below goes into one playTogether call, so they all start at once and are
     * staggered only by their own start delays. The flag lengthens most durations, 300 ms against
     * 250 ms, and feeds InterpolatorHelper.adjust.
     */
    public final AnimatorSet createTransition(final boolean zIsTransformed) {
        AnimatorSet animatorSet = new AnimatorSet();
        // This interpolator serves only the content view animator just below; the bounds and
        // translation animators use StartLock.STANDARD.
        Interpolator startLock = zIsTransformed ? StartLock.LINEAR : StartLock.STANDARD;
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat.setDuration(zIsTransformed ? 300L : 250L);
        valueAnimatorOfFloat.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, startLock));
        valueAnimatorOfFloat.addUpdateListener(new ViewsUpdateListener(new MultiModeAdapter(24), new View[]{this.contentView}));
        Rect rect = new Rect(this.state.getLeft(), this.state.getTop(), this.state.getRight(), this.state.getBottom());
        int[] iArr = new int[2];
        this.container.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        int[] iArr2 = new int[2];
        this.clipLayout.getLocationOnScreen(iArr2);
        // The start bounds are the container's screen position minus the clip layout's, which puts
        // the container in the clip layout's coordinates. Example: container at (120, 300), clip
        // layout at (0, 80), width 200 and height 48 give (120, 220, 320, 268).
        Rect rect2 = new Rect(i - iArr2[0], i2 - iArr2[1], (i - iArr2[0]) + this.container.getWidth(), (i2 - iArr2[1]) + this.container.getHeight());
        Rect rect3 = new Rect(rect2);
        float cornerSize = this.container.getCornerSize();
        // rect3, a copy of the start bounds, goes both to the evaluator and to
        // LocalDataContinuation along with the container's corner size, so both work on one Rect
        // instance.
        ValueAnimator valueAnimatorOfObject = ValueAnimator.ofObject(new RectTypeEvaluator(rect3), rect2, rect);
        valueAnimatorOfObject.addUpdateListener(new LocalDataContinuation(this, cornerSize, rect3));
        valueAnimatorOfObject.setDuration(zIsTransformed ? 300L : 250L);
        EasingInterpolator startLock2 = StartLock.STANDARD;
        valueAnimatorOfObject.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, startLock2));
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        // When transformed, the nav button animator waits 250 ms and runs 50 ms, ending at 300 ms
        // with the main animators. Otherwise it runs 42 ms from the start.
        valueAnimatorOfFloat2.setDuration(zIsTransformed ? 50L : 42L);
        valueAnimatorOfFloat2.setStartDelay(zIsTransformed ? 250L : 0L);
        valueAnimatorOfFloat2.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, StartLock.LINEAR));
        valueAnimatorOfFloat2.addUpdateListener(new ViewsUpdateListener(new MultiModeAdapter(24), new View[]{this.navButton}));
        AnimatorSet animatorSet2 = new AnimatorSet();
        ValueAnimator valueAnimatorOfFloat3 = ValueAnimator.ofFloat(0.0f, 1.0f);
        // Runs from 75 to 225 ms when transformed, otherwise from 0 to 83 ms.
        valueAnimatorOfFloat3.setDuration(zIsTransformed ? 150L : 83L);
        valueAnimatorOfFloat3.setStartDelay(zIsTransformed ? 75L : 0L);
        valueAnimatorOfFloat3.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, StartLock.LINEAR));
        valueAnimatorOfFloat3.addUpdateListener(new ViewsUpdateListener(new MultiModeAdapter(24), new View[]{this.shadowView, this.touchLayout}));
        // Starts at half of 5% of the touch layout's height, matching the 0.95 start of the
        // animator below. Example: a height of 400 px gives about 400 × 0.05 / 2 = 10 px.
        ValueAnimator valueAnimatorOfFloat4 = ValueAnimator.ofFloat(((this.touchLayout.getHeight() * (1.0f - 0.95f)) / 2.0f) + 0.0f, 0.0f);
        valueAnimatorOfFloat4.setDuration(zIsTransformed ? 300L : 250L);
        valueAnimatorOfFloat4.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, startLock2));
        valueAnimatorOfFloat4.addUpdateListener(ViewsUpdateListener.updaterFor(this.shadowView));
        ValueAnimator valueAnimatorOfFloat5 = ValueAnimator.ofFloat(0.95f, 1.0f);
        valueAnimatorOfFloat5.setDuration(zIsTransformed ? 300L : 250L);
        valueAnimatorOfFloat5.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, startLock2));
        valueAnimatorOfFloat5.addUpdateListener(new ViewsUpdateListener(new MultiModeAdapter(23), new View[]{this.touchLayout}));
        animatorSet2.playTogether(valueAnimatorOfFloat3, valueAnimatorOfFloat4, valueAnimatorOfFloat5);
        AnimatorSet animatorSet3 = new AnimatorSet();
        MaterialToolbar materialToolbar = this.toolbar;
        // With no navigation button, both this block and addIconAnimations add nothing, so only
        // the action menu can animate in this set.
        ImageButton imageButtonFindNavigationButton = ToolbarViewFinder.findNavigationButton(materialToolbar);
        if (imageButtonFindNavigationButton != null) {
            ValueAnimator valueAnimatorOfFloat6 = ValueAnimator.ofFloat(computeStartTranslation(imageButtonFindNavigationButton), 0.0f);
            valueAnimatorOfFloat6.addUpdateListener(new ViewsUpdateListener(new MultiModeAdapter(21), new View[]{imageButtonFindNavigationButton}));
            ValueAnimator valueAnimatorOfFloat7 = ValueAnimator.ofFloat(computeVerticalOffset(), 0.0f);
            valueAnimatorOfFloat7.addUpdateListener(ViewsUpdateListener.updaterFor(imageButtonFindNavigationButton));
            animatorSet3.playTogether(valueAnimatorOfFloat6, valueAnimatorOfFloat7);
        }
        addIconAnimations(animatorSet3);
        ActionMenuView actionMenuViewFindActionMenuView = ToolbarViewFinder.findActionMenuView(materialToolbar);
        if (actionMenuViewFindActionMenuView != null) {
            ValueAnimator valueAnimatorOfFloat8 = ValueAnimator.ofFloat(computeEndTranslation(actionMenuViewFindActionMenuView), 0.0f);
            valueAnimatorOfFloat8.addUpdateListener(new ViewsUpdateListener(new MultiModeAdapter(21), new View[]{actionMenuViewFindActionMenuView}));
            ValueAnimator valueAnimatorOfFloat9 = ValueAnimator.ofFloat(computeVerticalOffset(), 0.0f);
            valueAnimatorOfFloat9.addUpdateListener(ViewsUpdateListener.updaterFor(actionMenuViewFindActionMenuView));
            // A second playTogether adds these beside the navigation animators. No order links the
            // two groups, so all of them start together.
            animatorSet3.playTogether(valueAnimatorOfFloat8, valueAnimatorOfFloat9);
        }
        // AnimatorSet applies this duration and interpolator to the children it holds, so the
        // animators added above, the icon ones included, take them.
        animatorSet3.setDuration(zIsTransformed ? 300L : 250L);
        animatorSet3.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, startLock2));
        // The start frame and action toolbar slide from computeEndTranslation. The search field
        // and title below slide from computeStartTranslation.
        AnimatorSet animatorSetCreateViewAnimator = createViewAnimator(zIsTransformed, false, this.startFrame);
        Toolbar toolbar = this.actionToolbar;
        AnimatorSet animatorSetCreateViewAnimator2 = createViewAnimator(zIsTransformed, false, toolbar);
        ValueAnimator valueAnimatorOfFloat10 = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat10.setDuration(zIsTransformed ? 300L : 250L);
        valueAnimatorOfFloat10.setInterpolator(InterpolatorHelper.adjust(zIsTransformed, startLock2));
        // Without an action menu, this animator runs with no listener and drives nothing.
        if (this.state.hasActionMenu) {
            valueAnimatorOfFloat10.addUpdateListener(new ModeAnimatorUpdateListener(ToolbarViewFinder.findActionMenuView(toolbar), ToolbarViewFinder.findActionMenuView(materialToolbar)));
        }
        animatorSet.playTogether(valueAnimatorOfFloat, valueAnimatorOfObject, valueAnimatorOfFloat2, animatorSet2, animatorSet3, animatorSetCreateViewAnimator, animatorSetCreateViewAnimator2, valueAnimatorOfFloat10, createViewAnimator(zIsTransformed, true, this.searchField), createViewAnimator(zIsTransformed, true, this.titleView));
        animatorSet.addListener(new HistoryRecorder(this, zIsTransformed));
        return animatorSet;
    }

    /**
     * Pairs a horizontal animator with a vertical one from computeVerticalOffset, both ending at
     * 0. The horizontal one starts from the start offset when z2 is true, else from the end
     * offset. z sets the shared duration to 300 or 250 ms.
     */
    public final AnimatorSet createViewAnimator(boolean z, boolean z2, View view) {
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(z2 ? computeStartTranslation(view) : computeEndTranslation(view), 0.0f);
        valueAnimatorOfFloat.addUpdateListener(new ViewsUpdateListener(new MultiModeAdapter(21), new View[]{view}));
        ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(computeVerticalOffset(), 0.0f);
        valueAnimatorOfFloat2.addUpdateListener(ViewsUpdateListener.updaterFor(view));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimatorOfFloat, valueAnimatorOfFloat2);
        animatorSet.setDuration(z ? 300L : 250L);
        animatorSet.setInterpolator(InterpolatorHelper.adjust(z, StartLock.STANDARD));
        return animatorSet;
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws. Example, left to
     * right: container right 600, state width 1080 and margin end 16 give 600 − 1080 + 16 = −464.
     * Right to left, the result is container left minus margin end.
     */
    public final int computeEndTranslation(View view) {
        int marginEnd = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
        return ViewUtils.isRtl(this.container) ? this.container.getLeft() - marginEnd : (this.container.getRight() - this.state.getWidth()) + marginEnd;
    }

    /**
     * Example, left to right: container left 40, margin start 16 and container padding start 8
     * give 40 − 16 + 8 = 32. Right to left, the result is container width minus container right,
     * plus margin start, minus padding start.
     */
    public final int computeStartTranslation(View view) {
        int marginStart = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginStart();
        View container = this.container;
        // Reading the holder initialises it; the value itself is unused
        Method dragMethod = DragMethodHolder.dragMethod;
        int paddingStart = container.getPaddingStart();
        return ViewUtils.isRtl(this.container) ? (this.container.getWidth() - this.container.getRight()) + marginStart - paddingStart : (this.container.getLeft() - marginStart) + paddingStart;
    }

    /**
     * Distance between the container's vertical centre and the end frame's. Example: container 100
     * to 200 (centre 150) and end frame 0 to 56 (centre 28) give 122. Integer division drops half
     * pixels.
     */
    public final int computeVerticalOffset() {
        FrameLayout frameLayout = this.endFrame;
        return ((this.container.getTop() + this.container.getBottom()) / 2) - ((frameLayout.getTop() + frameLayout.getBottom()) / 2);
    }

    /**
     * Runs a value from the clip layout's current height down to zero through its update listener,
     * plus any icon progress, over 350 or 300 ms. It reads no container geometry.
     */
    public final AnimatorSet createFadeAnimator(boolean z) {
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(this.clipLayout.getHeight(), 0.0f);
        valueAnimatorOfFloat.addUpdateListener(ViewsUpdateListener.updaterFor(this.clipLayout));
        animatorSet.playTogether(valueAnimatorOfFloat);
        addIconAnimations(animatorSet);
        animatorSet.setInterpolator(InterpolatorHelper.adjust(z, StartLock.STANDARD));
        animatorSet.setDuration(z ? 350L : 300L);
        return animatorSet;
    }

    /**
     * Works only on the navigation button's drawable and returns at once when the toolbar has no
     * navigation button.
     */
    public final void addIconAnimations(AnimatorSet animatorSet) {
        ImageView imageViewFindNavigationButton = ToolbarViewFinder.findNavigationButton(this.toolbar);
        if (imageViewFindNavigationButton == null) {
            return;
        }
        Drawable drawableUnwrapDrawable = J1.a_2.g0(imageViewFindNavigationButton.getDrawable());
        // With the state's animated flag off, the icon jumps straight to progress 1 and the set
        // gets no animators.
        if (!this.state.animated) {
            if (drawableUnwrapDrawable instanceof ArrowDrawable) {
                ArrowDrawable arrowDrawable = (ArrowDrawable) drawableUnwrapDrawable;
                // Skips the redraw when the arrow is already at 1.
                if (arrowDrawable.progress != 1.0f) {
                    arrowDrawable.progress = 1.0f;
                    arrowDrawable.invalidateSelf();
                }
            }
            if (drawableUnwrapDrawable instanceof MorphIconDrawable) {
                ((MorphIconDrawable) drawableUnwrapDrawable).setProgress(1.0f);
                return;
            }
            return;
        }
        // With animation on, one 0→1 animator per matching drawable type is added to the caller's
        // set, which supplies their duration and interpolator.
        if (drawableUnwrapDrawable instanceof ArrowDrawable) {
            final ArrowDrawable arrowDrawable2 = (ArrowDrawable) drawableUnwrapDrawable;
            ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorOfFloat.addUpdateListener(new DrawableProgressListener(2, arrowDrawable2));
            animatorSet.playTogether(valueAnimatorOfFloat);
        }
        if (drawableUnwrapDrawable instanceof MorphIconDrawable) {
            final MorphIconDrawable morphIconDrawable = (MorphIconDrawable) drawableUnwrapDrawable;
            ValueAnimator valueAnimatorOfFloat2 = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimatorOfFloat2.addUpdateListener(new DrawableProgressListener(3, morphIconDrawable));
            animatorSet.playTogether(valueAnimatorOfFloat2);
        }
    }

    /**
     * Applies one alpha to the nav button, shadow and touch layout. The toolbar's action menu gets
     * it too, but only when the state has one and it is found.
     */
    public static void setContentAlpha(ToolbarTransition toolbarTransition, float f) {
        toolbarTransition.navButton.setAlpha(f);
        toolbarTransition.shadowView.setAlpha(f);
        toolbarTransition.touchLayout.setAlpha(f);
        if (toolbarTransition.state.hasActionMenu) {
            View viewFindActionMenuView = ToolbarViewFinder.findActionMenuView(toolbarTransition.toolbar);
            if (viewFindActionMenuView != null) {
                viewFindActionMenuView.setAlpha(f);
            }
        }
    }
}

/*
 * Adapts View.OnLayoutChangeListener so many screens can react to layout passes, choosing an
 * action by the kind given at construction. Some kinds forward all nine bounds to a static handler
 * on an activity. Others act only when the width or height really changed, by restarting a
 * marquee, refreshing an adapter or moving a popup. Kind 4 works out whether the media3 controls
 * still fit and posts any change back to the view.
 */
package app.playback;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.listener.UiHelper;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.NovaTvHomeActivity;
import com.dralera.client.ui.ktv.ArtistGridController;
import com.dralera.client.ui.ktv.KtvHomeActivity;
import com.dralera.client.ui.ktv.KtvListPanel;
import com.dralera.client.ui.vod.AuroraVodActivity;

public final class LayoutChangeDispatcher
implements View.OnLayoutChangeListener {
    public final Object target;

    /**
     * Kinds 0 to 8 each have their own branch, and any other value is treated as a KtvListPanel,
     * so the target's type must match the kind or the cast fails.
     */
    public LayoutChangeDispatcher(int arity, Object object) {
	this.kind = arity;
	this.target = object;
    }
    public final int kind;

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
	switch (this.kind) {
	    case 0: {
	        DebugOverlayView overlay = (DebugOverlayView) this.target;
	        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(overlay, "this$0");
	        overlay.restorePosition();
	    }
	    break;
	    case 1: {
	        TextView textView = (TextView) this.target;
	        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$view");
	        // A move without a resize keeps both differences equal, so the marquee is only
	        // reapplied when the text's space changes.
	        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
	            UiHelper.applyMarquee(textView);
	        }
	    }
	    break;
	    case 2:
	    AuroraVodActivity.updateClipBounds((AuroraVodActivity) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
	    break;
	    case 3:
	    androidx.media3.ui.q_2 controlView = (androidx.media3.ui.q_2) this.target;
	    controlView.getClass();
	    // Only a real resize moves the popup, and only while it is showing.
	    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
	        PopupWindow popupWindow = controlView.v;
	        if (popupWindow.isShowing()) {
	            controlView.q();
	            // The popup is placed at the view's right edge and above it. For example, a 1000
	            // px control, a 300 px popup, a 200 px tall popup and a 16 px margin give an
	            // offset of (684, -216). The -1 arguments keep the popup's current size.
	            int width = controlView.getWidth() - popupWindow.getWidth();
	            int margin = controlView.w;
	            popupWindow.update(view, width - margin, (-popupWindow.getHeight()) - margin, -1, -1);
	        }
	    }
	    break;
	    case 4: {
	        androidx.media3.ui.v_2 layoutManager = (androidx.media3.ui.v_2) this.target;
	        View rootView = layoutManager.a;
	        // The usable space inside the root view, with padding taken off both axes.
	        int contentWidth = (rootView.getWidth() - rootView.getPaddingLeft()) - rootView.getPaddingRight();
	        int contentHeight = (rootView.getHeight() - rootView.getPaddingBottom()) - rootView.getPaddingTop();
	        View barView = layoutManager.c;
	        int barWidth = androidx.media3.ui.v_2.c(barView);
	        int barHorizontalPadding = 0;
	        if (barView != null) {
	            barHorizontalPadding = (barView.getPaddingLeft() + barView.getPaddingRight());
	        }
	        // The bar's padding is taken away so only its content width counts; a null bar adds no
	        // padding.
	        int barContentWidth = barWidth - barHorizontalPadding;
	        int barHeight;
	        if (barView == null) {
	            barHeight = 0;
	        } else {
	            barHeight = barView.getHeight();
	            ViewGroup.LayoutParams layoutParams = barView.getLayoutParams();
	            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
	                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
	                // Margins count toward the bar's height, but its vertical padding is taken off
	                // again on the next lines.
	                barHeight = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin + barHeight;
	            }
	        }
	        int barVerticalPadding = barView != null ? barView.getPaddingTop() + barView.getPaddingBottom() : 0;
	        int barContentHeight = barHeight - barVerticalPadding;
	        int buttonsWidth = androidx.media3.ui.v_2.c(layoutManager.i) + androidx.media3.ui.v_2.c(layoutManager.k);
	        // The controls need at least the wider of the bar content and the two buttons named by
	        // i and k.
	        int minWidth = Math.max(barContentWidth, buttonsWidth);
	        View bottomView = layoutManager.d;
	        int bottomHeight;
	        if (bottomView == null) {
	            bottomHeight = 0;
	        } else {
	            int bottomViewHeight = bottomView.getHeight();
	            ViewGroup.LayoutParams layoutParams2 = bottomView.getLayoutParams();
	            if (layoutParams2 instanceof ViewGroup.MarginLayoutParams) {
	                ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) layoutParams2;
	                bottomHeight = marginLayoutParams2.topMargin + bottomViewHeight + marginLayoutParams2.bottomMargin;
	            } else {
	                bottomHeight = bottomViewHeight;
	            }
	        }
	        // Switch to the compact layout when the controls no longer fit.
	        boolean minimal = contentWidth <= minWidth || contentHeight <= (bottomHeight * 2) + barContentHeight;
	        // Posting only when the flag flips keeps repeated layout passes from queuing duplicate
	        // work. For example, with content height 300, a bottom view 80 high and bar content
	        // 100 high, 300 > 260, so height alone does not force the compact layout.
	        if (layoutManager.A != minimal) {
	            layoutManager.A = minimal;
	            view.post(new androidx.media3.ui.r(layoutManager, 1));
	        }
	        boolean widthChanged = right - left != oldRight - oldLeft;
	        // A width change in the full layout also posts work, so the non-compact layout can
	        // adjust to the new width.
	        if (!layoutManager.A && widthChanged) {
	            view.post(new androidx.media3.ui.r(layoutManager, 2));
	        }
	    }
	    break;
	    case 5:
	    CorexHomeActivity.onPortraitLayoutChanged((View) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
	    break;
	    case 6:
	    NovaTvHomeActivity.onLayoutChanged((NovaTvHomeActivity) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
	    break;
	    case 7: {
	        ArtistGridController ktvArtistGridController = (ArtistGridController) this.target;
	        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvArtistGridController, "this$0");
	        // Only a size change refreshes the artist grid adapter; moves do nothing.
	        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
	            ktvArtistGridController.adapter.d();
	        }
	    }
	    break;
	    case 8:
	    KtvHomeActivity.onLayoutChanged((KtvHomeActivity) this.target, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
	    break;
	    default: {
	        KtvListPanel ktvListPanel = (KtvListPanel) this.target;
	        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvListPanel, "this$0");
	        // This panel reacts only to a height change; a width-only change does not refresh its
	        // adapter.
	        if (bottom - top != oldBottom - oldTop) {
	            ktvListPanel.adapter.d();
	        }
	    }
	    break;
	}
    }
}

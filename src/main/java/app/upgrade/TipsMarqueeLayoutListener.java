package app.upgrade;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Re-applies the marquee of the verification tips banner when its size changes: case 1 of the
 * merged app.playback.LayoutChangeDispatcher with UiHelper.applyMarquee/resetEllipsize, split out
 * for HumanVerificationDialog until those classes join the build.
 */
public final class TipsMarqueeLayoutListener implements View.OnLayoutChangeListener {
    public final TextView target;

    public TipsMarqueeLayoutListener(TextView textView) {
        this.target = textView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        TextView textView = this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$view");
        // The marquee is reapplied only when width or height changed, not when the view only
        // moved.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            applyMarquee(textView);
        }
    }

    static void applyMarquee(TextView textView) {
        CharSequence current = textView.getText();
        String text = kotlin.text.StringsKt.trim((CharSequence) (current == null ? "" : current.toString())).toString();
        // Scroll the text only when it does not fit into the available width
        if (!kotlin.text.StringsKt.isBlank(text) && textView.getWidth() > 0 && textView.getPaint().measureText(text) > (float) (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight())) {
            // A marquee only scrolls while its view is selected; a view already scrolling is
            // left untouched.
            if (textView.getEllipsize() != TextUtils.TruncateAt.MARQUEE || !textView.isSelected()) {
                textView.setGravity(8388627);
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                textView.setHorizontallyScrolling(true);
                textView.setSelected(true);
            }
        } else if (textView.getEllipsize() != TextUtils.TruncateAt.END || textView.isSelected()) {
            textView.setSelected(false);
            textView.setGravity(17);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setHorizontallyScrolling(false);
        }
    }
}

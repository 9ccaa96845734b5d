/*
 * One-argument callback bound to a DebugOverlayView, with a selector that decides what is done
 * with the argument. Selector 0 takes a string, formats it into a label, counts label changes in
 * the overlay's public-IP state and refreshes the IP text and its color. Selector 1 formats a
 * millisecond timestamp with the overlay's time format into a string resource. Any other selector
 * resolves a resource id to its string.
 */
package app.playback;

import android.widget.TextView;

import app.text.ChannelLabelFormatter;

import java.util.Date;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class TitleFormatter extends Lambda implements Function1 {

    public final DebugOverlayView $this;

    public final int $r8$classId;

    public TitleFormatter(DebugOverlayView debugOverlayView, int i) {
        super(1);
        this.$r8$classId = i;
        this.$this = debugOverlayView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String string;
        DebugOverlayView debugOverlayView = this.$this;
        switch (this.$r8$classId) {
            case 0:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "it");
                OpsModeTapGesture opsModeTapGesture = debugOverlayView.publicIpState;
                // getClass() only null-checks the state object before its fields are used.
                opsModeTapGesture.getClass();
                String label = ChannelLabelFormatter.formatLabel(str);
                // The counter rises only when the formatted label differs from the stored one.
                // Feeding A then A raises it at most once; feeding A then B raises it again for B.
                if (!Intrinsics.areEqual(label, opsModeTapGesture.label)) {
                    opsModeTapGesture.label = label;
                    opsModeTapGesture.count++;
                }
                TextView textView = debugOverlayView.ipView;
                OpsModeTapGesture opsModeTapGesture2 = debugOverlayView.publicIpState;
                textView.setText(opsModeTapGesture2.describe());
                // Yellow once the value has changed more than once, white otherwise
                textView.setTextColor(opsModeTapGesture2.count > 1 ? -256 : -1);
                return Unit.INSTANCE;
            case 1:
                long timeMillis = ((Number) obj).longValue();
                // The timestamp is wrapped in a Date, formatted, and inserted as the format
                // argument of the string resource.
                string = debugOverlayView.getContext().getString(2131951750, debugOverlayView.timeFormat.format(new Date(timeMillis)));
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
            default:
                int resId = ((Number) obj).intValue();
                // The id is resolved through the overlay's context; an id with no string resource
                // throws Resources.NotFoundException.
                string = debugOverlayView.getContext().getString(resId);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                return string;
        }
    }
}

/*
 * Mutable holder for per-request settings: three policies defaulting to ENABLED, an optional
 * placeholder resource, and start, result and error listeners.
 */
package image.loader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import request.ButtonState;

public final class ImageRequestBuilder {
    public ButtonState memoryPolicy = ButtonState.ENABLED;
    public ButtonState diskPolicy = ButtonState.ENABLED;
    public ButtonState networkPolicy = ButtonState.ENABLED;
    /**
     * Boxed so that null means no placeholder.
     */
    public Integer placeholderRes;

    public Function0 startListener;

    public Function2 resultListener;

    public Function2 errorListener;

    // bit 2 of the mask leaves the result listener at its default (null)
    public static void setListeners$default(ImageRequestBuilder builder, Function2 resultListener, Function2 errorListener, int mask) {
        // The start listener is cleared to null here whatever the mask.
        builder.setListeners(null, (mask & 2) != 0 ? null : resultListener, errorListener);
    }

    public final void setPlaceholder(int resId) {
        placeholderRes = resId;
    }

    public final void setListeners(Function0 startListener, Function2 resultListener, Function2 errorListener) {
        this.startListener = startListener;
        this.resultListener = resultListener;
        this.errorListener = errorListener;
    }
}

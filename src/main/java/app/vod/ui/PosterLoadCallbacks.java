/*
 * Configures an image request by attaching a pair of PosterPlaceholderToggle listeners. Both share
 * the same image and text views, so the load outcome switches between showing the poster and
 * showing a text fallback.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;
import android.widget.TextView;

import image.loader.ImageRequestBuilder;

public final class PosterLoadCallbacks extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ImageView imageView;
    public final TextView textView;

    public PosterLoadCallbacks(ImageView imageView, TextView textView, int kind) {
        super(1);
        this.kind = kind;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public final Object invoke(Object arg) {
        // Kind 0 attaches toggles 0 and 1; any other kind attaches toggles 2 and 3.
        // PosterPlaceholderToggle treats 0 and 2 alike (image shown) and 1 and 3 alike (text
        // shown), so both pairs behave the same.
        switch (this.kind) {
            case 0:
                ImageRequestBuilder imageRequestBuilder = (ImageRequestBuilder) arg;
                Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
                ImageView imageView = this.imageView;
                ImageRequestBuilder.setListeners$default(imageRequestBuilder, new PosterPlaceholderToggle(imageView, this.textView, 0), new PosterPlaceholderToggle(imageView, this.textView, 1), 1);
                return kotlin.Unit.INSTANCE;
            default:
                ImageRequestBuilder imageRequestBuilder2 = (ImageRequestBuilder) arg;
                Intrinsics.checkNotNullParameter(imageRequestBuilder2, "$this$load");
                ImageView imageView2 = this.imageView;
                ImageRequestBuilder.setListeners$default(imageRequestBuilder2, new PosterPlaceholderToggle(imageView2, this.textView, 2), new PosterPlaceholderToggle(imageView2, this.textView, 3), 1);
                return kotlin.Unit.INSTANCE;
        }
    }
}

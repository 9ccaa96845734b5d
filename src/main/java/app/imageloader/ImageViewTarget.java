/*
 * Adapts an ImageView to a one-argument function: it either displays a drawable or attaches
 * view-bound listeners to an image request builder. invoke casts its argument to the type the kind
 * expects, so a mismatched argument fails with ClassCastException.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.history.adapter.PosterScaleAction;

import image.loader.ImageRequestBuilder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * Kind 0 shows a drawable in the view; any other kind attaches two PosterScaleAction callbacks for
 * the view to an image request.
 */
public final class ImageViewTarget extends Lambda implements Function1 {
    public final int kind;
    public final ImageView view;

    public ImageViewTarget(ImageView imageView, int n) {
        super(1);
        this.kind = n;
        this.view = imageView;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                {
                    Drawable drawable = (Drawable) p0;
                    // This changes the view, so it belongs on the thread that owns the view,
                    // normally Android's main thread.
                    this.view.setImageDrawable(drawable);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ImageRequestBuilder request = (ImageRequestBuilder) p0;
                    ImageView view = this.view;
                    // Both listeners hold the same view, one built with kind 0 and one with kind
                    // 1.
                    ImageRequestBuilder.setListeners$default(request, new PosterScaleAction(view, 0), new PosterScaleAction(view, 1), 1);
                    return Unit.INSTANCE;
                }
        }
    }
}

package app.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.history.adapter.PosterScaleAction;

import kotlin_support.ContinuationImpl;


import kotlin_support.functions.Fetcher;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Kind 0 shows a drawable in the view; any other kind attaches two PosterScaleAction callbacks for
 * the view to a LoadRequest.
 */
public final class ImageViewTarget extends ContinuationImpl implements Fetcher {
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
                    // A null drawable clears the view's image.
                    this.view.setImageDrawable(drawable);
                    return Unit.INSTANCE;
                }
            default:
                {
                    LoadRequest request = (LoadRequest) p0;
                    ImageView view = this.view;
                    LoadRequest.setCallbacks(request, new PosterScaleAction(view, 0), new PosterScaleAction(view, 1), 1);
                    return Unit.INSTANCE;
                }
        }
    }
}

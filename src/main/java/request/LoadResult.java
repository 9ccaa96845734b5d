package request;

import android.graphics.drawable.Drawable;

/**
 * Outcome handed to an image request's success/error listener: the drawable on success (kind 2),
 * the throwable on failure (kind 1).
 */
public final class LoadResult {
    public final Drawable drawable;
    public final Throwable throwable;
    public final int kind;

    public LoadResult(Drawable drawable, Throwable throwable, int kind) {
        this.drawable = drawable;
        this.throwable = throwable;
        this.kind = kind;
    }
}

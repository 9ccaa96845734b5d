/*
 * Function1 that ImageLoader builds twice per load, mode 0 for success and mode 1 for failure;
 * each call runs the request's simple callback first, then its listener with the request and a
 * LoadResult. Absent callbacks are skipped.
 */
package image.loader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import request.DialogButtonHelper;
import request.LoadResult;

/**
 * Mode 0 reports a loaded drawable, any other mode reports a failure.
 */
public final class ResultCallback extends Lambda implements Function1 {
    public final int mode;
    public final DialogButtonHelper request;

    public ResultCallback(DialogButtonHelper request, int mode) {
        super(1);
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final Object invoke(Object value) {
        switch (mode) {
            case 0:
                {
                    Drawable drawable = (Drawable) value;
                    // A null drawable fails this check before any callback runs.
                    Intrinsics.checkNotNullParameter(drawable, "drawable");
                    DialogButtonHelper dialogButtonHelper = this.request;
                    Function1 function1 = dialogButtonHelper.onSuccess;
                    if (function1 != null) {
                        // onSuccess receives only the drawable, while successListener below also
                        // receives the request.
                        function1.invoke(drawable);
                    }
                    Function2 function2 = dialogButtonHelper.successListener;
                    if (function2 != null) {
                        // The success result carries the drawable and a null error.
                        function2.invoke(dialogButtonHelper, new LoadResult(drawable, null, 2));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable throwable = (Throwable) value;
                    // A null throwable fails this check before any callback runs.
                    Intrinsics.checkNotNullParameter(throwable, "throwable");
                    DialogButtonHelper dialogButtonHelper = this.request;
                    Function0 function0 = dialogButtonHelper.onError;
                    if (function0 != null) {
                        // onError takes no arguments, so the throwable reaches only errorListener.
                        function0.invoke();
                    }
                    Function2 function2 = dialogButtonHelper.errorListener;
                    if (function2 != null) {
                        // The failure result carries the throwable and no drawable.
                        function2.invoke(dialogButtonHelper, new LoadResult(null, throwable, 1));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}

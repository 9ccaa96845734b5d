/*
 * Delivers a finished load to an Item's optional callbacks. load builds one of each kind: kind 0
 * takes the decoded Drawable, any other kind takes the failure Throwable.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;

import app.imageloader.model.Item;
import app.imageloader.model.Result;

import kotlin_support.ContinuationImpl;


import kotlin_support.functions.Fetcher;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/* Forwards a finished load to the item's callbacks: kind 0 on success, otherwise on error. */
public final class RequestCallback extends ContinuationImpl implements Fetcher {
    public final int kind;
    public final Item item;

    public RequestCallback(Item item, int n) {
        super(1);
        this.kind = n;
        this.item = item;
    }

    @Override
    public final Object invoke(Object p0) {
        // p0 is cast to the type the kind expects, so it must be a Drawable for kind 0 and a
        // Throwable otherwise.
        switch (this.kind) {
            case 0:
                {
                    Drawable drawable = (Drawable) p0;
                    Item item = this.item;
                    Function1 onSuccess = item.onSuccess;
                    // Each callback may be null and is skipped if so; the plain callback always
                    // runs before the listener that also receives the item.
                    if (onSuccess != null) {
                        onSuccess.invoke(drawable);
                    }
                    Function2 successListener = item.successListener;
                    if (successListener != null) {
                        successListener.invoke(item, new Result(drawable, null, 2));
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Throwable throwable = (Throwable) p0;
                    Item item = this.item;
                    Function0 onError = item.onError;
                    if (onError != null) {
                        // onError takes no arguments, so the throwable reaches only errorListener,
                        // inside its Result.
                        onError.invoke();
                    }
                    Function2 errorListener = item.errorListener;
                    if (errorListener != null) {
                        errorListener.invoke(item, new Result(null, throwable, 1));
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}

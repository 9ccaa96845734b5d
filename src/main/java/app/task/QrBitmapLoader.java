/*
 * Coroutine body that encodes two QR bitmaps of the same pixel size, one from text and one from
 * qrUrl, both through CrossPlatformLogin.createQrBitmap. create copies all four captured values
 * into a new instance, and invoke runs that copy with Unit as its starting result. The Pair it
 * returns is the coroutine's value.
 */
package app.task;

import android.graphics.Bitmap;

public final class QrBitmapLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final CrossPlatformLogin login;
    public final String text;
    /**
     * Pixel size passed to the encoder for both codes.
     */
    public final int size;
    public final String qrUrl;

    public QrBitmapLoader(int size, CrossPlatformLogin login, kotlin.coroutines.Continuation continuation, String text, String qrUrl) {
        super(2, continuation);
        this.login = login;
        this.text = text;
        this.size = size;
        this.qrUrl = qrUrl;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        return ((QrBitmapLoader) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        int size = this.size;
        String qrUrl = this.qrUrl;
        return new QrBitmapLoader(size, login, continuation, text, qrUrl);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any encoding takes place.
        kotlin.ResultKt.throwOnFailure(result);
        String text = this.text;
        CrossPlatformLogin login = this.login;
        int size = this.size;
        // Either bitmap is null when its string is empty or encoding fails; the text bitmap comes
        // first in the returned kotlin.Pair, the URL bitmap second.
        Bitmap textBitmap = CrossPlatformLogin.createQrBitmap(login, text, size);
        Bitmap urlBitmap = CrossPlatformLogin.createQrBitmap(login, qrUrl, size);
        return new kotlin.Pair(textBitmap, urlBitmap);
    }
}

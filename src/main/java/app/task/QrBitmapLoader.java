package app.task;

import android.graphics.Bitmap;

public final class QrBitmapLoader extends P3.j_2 implements W3.p_2 {
    public final CrossPlatformLogin login;
    public final String text;
    public final int size;
    public final String qrUrl;

    public QrBitmapLoader(int size, CrossPlatformLogin login, N3.e_2 continuation, String text, String qrUrl) {
        super(2, continuation);
        this.login = login;
        this.text = text;
        this.size = size;
        this.qrUrl = qrUrl;
    }

    @Override
    public final Object k(Object scope, Object continuation) {
        g4.A_2 coroutineScope = (g4.A_2) scope;
        return ((QrBitmapLoader) p((N3.e_2) continuation, coroutineScope)).r(J3.l_2.a);
    }

    /**
     * Copies size, text and qrUrl into the new instance so every run encodes the same input.
     */
    @Override
    public final N3.e_2 p(N3.e_2 continuation, Object value) {
        int size = this.size;
        String qrUrl = this.qrUrl;
        return new QrBitmapLoader(size, login, continuation, text, qrUrl);
    }

    @Override
    public final Object r(Object result) {
        X3.h_2.q(result);
        String text = this.text;
        CrossPlatformLogin login = this.login;
        int size = this.size;
        // Either bitmap is null when its string is empty or encoding fails; the text bitmap comes
        // first in the returned J3.e_2, the URL bitmap second.
        Bitmap textBitmap = CrossPlatformLogin.createQrBitmap(login, text, size);
        Bitmap urlBitmap = CrossPlatformLogin.createQrBitmap(login, qrUrl, size);
        return new J3.e_2(textBitmap, urlBitmap);
    }
}

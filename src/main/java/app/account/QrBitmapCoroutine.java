package app.account;

import P3.SuspendLambda;
import W3.Function2;
import N3.Continuation;
import g4.CoroutineScope;
import O3.CoroutineSingletons;
import X3.Intrinsics;
import J3.Pair;
import J3.Unit;

/**
 * Renders both QR bitmaps at the same size and returns them as a Pair, primary first. Either
 * bitmap can be null when its text is empty or encoding fails.
 */
public final class QrBitmapCoroutine extends SuspendLambda implements Function2 {
    public final CrossPlatformLoginController owner;
    public final String primaryText;
    public final int size;
    public final String secondaryText;

    public QrBitmapCoroutine(int i, CrossPlatformLoginController crossPlatformLoginController, Continuation continuation, String str, String str2) {
        super(2, continuation);
        this.owner = crossPlatformLoginController;
        this.primaryText = str;
        this.size = i;
        this.secondaryText = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((QrBitmapCoroutine) o((Continuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation o(Continuation continuation, Object obj) {
        // The copy carries every captured value so it renders the same texts at the same size.
        return new QrBitmapCoroutine(this.size, this.owner, continuation, this.primaryText, this.secondaryText);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Intrinsics.q(obj);
        return new Pair(CrossPlatformLoginController.renderQrBitmap(this.owner, this.primaryText, this.size), CrossPlatformLoginController.renderQrBitmap(this.owner, this.secondaryText, this.size));
    }
}

/*
 * Coroutine body that renders two QR bitmaps of the same square size with
 * CrossPlatformLoginController.renderQrBitmap, one for primaryText and one for secondaryText, and
 * returns them as a Pair in that order. It never suspends, so the encoding runs on whatever
 * dispatcher the caller supplies.
 */
package app.account;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class QrBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CrossPlatformLoginController owner;
    public final String primaryText;
    public final int size;
    public final String secondaryText;

    /**
     * Arguments come as size, owner, continuation, then the two texts; create passes them back in
     * the same order.
     */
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
        return ((QrBitmapCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QrBitmapCoroutine(this.size, this.owner, continuation, this.primaryText, this.secondaryText);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        // Either element can be null: an empty text or an encoding failure gives null for that
        // side without affecting the other.
        return new Pair(CrossPlatformLoginController.renderQrBitmap(this.owner, this.primaryText, this.size), CrossPlatformLoginController.renderQrBitmap(this.owner, this.secondaryText, this.size));
    }
}

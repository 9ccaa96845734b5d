package app.auth.tasks;

import android.net.Uri;

import com.dralera.client.ui.login.ItvLoginActivity;

import coroutinecore.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineScope;
import functions.SuspendFunction2;
import kotlin_base.Unit;
import kotlin_support.Intrinsics;

/**
 * Coroutine body that reads a recovery code from the image at the stored Uri through
 * ItvLoginActivity and returns the result of that read.
 */
public final class ReadRecoveryCodeTask extends SuspendLambda implements SuspendFunction2 {
    public final ItvLoginActivity this$0;
    public final Uri uri;

    public ReadRecoveryCodeTask(ItvLoginActivity itvLoginActivity, Uri uri2, Continuation continuation) {
        super(2, continuation);
        this.this$0 = itvLoginActivity;
        this.uri = uri2;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((ReadRecoveryCodeTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ReadRecoveryCodeTask(this.this$0, this.uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Intrinsics.throwOnFailure(obj);
        // No context switch happens here, so the read runs on whatever dispatcher the caller
        // launched it with.
        return this.this$0.readRecoveryCodeFromImage(this.uri);
    }
}

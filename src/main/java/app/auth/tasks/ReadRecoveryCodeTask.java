/*
 * Coroutine body that reads a recovery code from the image at a stored Uri by calling
 * readRecoveryCodeFromImage on the ItvLoginActivity, and returns that result. invoke builds a
 * fresh copy through create and runs it at once, so each launch gets its own continuation while
 * sharing the activity and Uri.
 */
package app.auth.tasks;

import android.net.Uri;

import com.dralera.client.ui.login.ItvLoginActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ReadRecoveryCodeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ItvLoginActivity this$0;
    public final Uri uri;

    public ReadRecoveryCodeTask(ItvLoginActivity itvLoginActivity, Uri uri2, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = itvLoginActivity;
        this.uri = uri2;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((ReadRecoveryCodeTask) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new ReadRecoveryCodeTask(this.this$0, this.uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any image is read.
        ResultKt.throwOnFailure(obj);
        return this.this$0.readRecoveryCodeFromImage(this.uri);
    }
}

package app.auth.tasks;

import android.content.Context;

import com.dralera.client.ui.block.BlockingActivity;

import block.BlockReason;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

/**
 * Coroutine body that opens the blocking screen with the stored context, for the reason held by
 * the stored block result.
 */
public final class BlockingActivityLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final SessionCheckResult $args;

    public BlockingActivityLauncher(Context context, BlockedResult blockedResult, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$args = blockedResult;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        BlockingActivityLauncher task = (BlockingActivityLauncher) create(scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped, so callers always get Unit.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // The field has the base type, but the constructor takes only BlockedResult, so this cast
        // and the one below hold.
        BlockedResult args = (BlockedResult) this.$args;
        return new BlockingActivityLauncher(this.$context, args, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        BlockReason reason = ((BlockedResult) this.$args).reason;
        BlockingActivity.start(this.$context, reason);
        return Unit.INSTANCE;
    }
}

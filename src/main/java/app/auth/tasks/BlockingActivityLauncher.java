package app.auth.tasks;

import android.content.Context;

import com.dralera.client.ui.block.BlockingActivity;

import blocking.BlockReason;
import blocking.BlockingNavigator;
import coroutinecore.Continuation;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineScope;
import functions.SuspendFunction2;
import kotlin_base.Unit;
import kotlin_support.Intrinsics;

/**
 * Coroutine body that opens the blocking screen with the stored context, for the reason held by
 * the stored playback target.
 */
public final class BlockingActivityLauncher extends SuspendLambda implements SuspendFunction2 {
    public final Context $context;
    public final PlaybackTargetBase $args;

    public BlockingActivityLauncher(Context context, PlaybackTarget playbackTarget, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$args = playbackTarget;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope scope = (CoroutineScope) obj;
        BlockingActivityLauncher task = (BlockingActivityLauncher) create((Continuation) continuation, scope);
        Unit unit = Unit.INSTANCE;
        // The value from invokeSuspend is dropped, so callers always get Unit.
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The field has the base type, but the constructor takes only PlaybackTarget, so this cast
        // and the one below hold.
        PlaybackTarget args = (PlaybackTarget) this.$args;
        return new BlockingActivityLauncher(this.$context, args, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Intrinsics.throwOnFailure(obj);
        BlockingNavigator navigator = BlockingActivity.Companion;
        BlockReason reason = ((PlaybackTarget) this.$args).reason;
        BlockingNavigator.open(navigator, this.$context, reason);
        return Unit.INSTANCE;
    }
}

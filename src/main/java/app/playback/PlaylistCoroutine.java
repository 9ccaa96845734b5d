/*
 * A coroutine body that turns a captured list into a channel list through
 * PlaybackStore.buildChannelList and returns it without suspending. invoke makes a fresh copy tied
 * to the given continuation through create and runs it, so each launch gets its own state while
 * sharing the same list.
 */
package app.playback;

import java.util.List;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class PlaylistCoroutine
extends kotlin.coroutines.jvm.internal.SuspendLambda
implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List list;

    public PlaylistCoroutine(List tmpChannels, kotlin.coroutines.Continuation completion) {
	super(2, completion);
	this.list = tmpChannels;
    }

    @Override
    public Object invoke(Object receiver, Object cont) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) receiver;
        PlaylistCoroutine coroutine = (PlaylistCoroutine) create(scope, (kotlin.coroutines.Continuation) cont);
        return coroutine.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public kotlin.coroutines.Continuation create(Object receiver, kotlin.coroutines.Continuation cont) {
        return new PlaylistCoroutine(list, cont);
    }

    @Override
    public Object invokeSuspend(Object result) {
	Object _coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
	// A failed resume result is rethrown here before any list work starts.
	kotlin.ResultKt.throwOnFailure(result);
	return PlaybackStore.buildChannelList(this.list);
    }
}

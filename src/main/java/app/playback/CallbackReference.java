/*
 * Adapts two-argument callbacks onto bound receivers, choosing the call by kind. Kinds 0 and 1 run
 * a repository insert or remove on the IO dispatcher and return whatever withContext returns.
 * Every other kind forwards an int and an action to a song action handler and returns Unit. The
 * constructor used sets the reference metadata, so it has to agree with the kind passed.
 */
package app.playback;

import app.content.CacheItemInsert;
import app.content.ContentRemover;
import app.content.ContentRepository;

import app.api.model.PlaybackProgressOutboxItem;
import com.dralera.client.ui.ktv.KtvAction;
import com.dralera.client.ui.ktv.SongActionHandler;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

/* Bound function reference; kind selects the referenced method. */
public final class CallbackReference extends FunctionReferenceImpl implements Function2 {
    /**
     * Fixed at construction; 0 and 1 expect a repository receiver, and every other value expects a
     * song action handler receiver.
     */
    public final int kind;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                PlaybackProgressOutboxItem playbackProgressOutboxItem = (PlaybackProgressOutboxItem) obj;
                Continuation continuation = (Continuation) obj2;
                ContentRepository contentRepository = (ContentRepository) this.receiver;
                // getClass() throws NullPointerException on a null receiver before any work is
                // queued.
                contentRepository.getClass();
                // Suspends the caller while the insert runs on the IO dispatcher, so the returned
                // object may be the coroutine suspension marker rather than a final value.
                return BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new CacheItemInsert(contentRepository, playbackProgressOutboxItem, null), continuation);
            case 1:
                String str = (String) obj;
                Continuation continuation2 = (Continuation) obj2;
                ContentRepository contentRepository2 = (ContentRepository) this.receiver;
                contentRepository2.getClass();
                return BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getIO(), new ContentRemover(contentRepository2, str, null), continuation2);
            case 2:
                int intValue = ((Number) obj).intValue();
                KtvAction ktvAction = (KtvAction) obj2;
                // Rejects a null action with an exception that names the parameter, before the
                // handler sees it.
                Intrinsics.checkNotNullParameter(ktvAction, "p1");
                ((SongActionHandler) this.receiver).performAction(intValue, ktvAction);
                return Unit.INSTANCE;
            default:
                int intValue2 = ((Number) obj).intValue();
                KtvAction ktvAction2 = (KtvAction) obj2;
                Intrinsics.checkNotNullParameter(ktvAction2, "p1");
                ((SongActionHandler) this.receiver).performAction(intValue2, ktvAction2);
                return Unit.INSTANCE;
        }
    }

    /**
     * Only i == 1 gets the remove name and signature; any other value, including 0, is described
     * as the enqueue method.
     */
    public CallbackReference(int i, Object obj) {
        super(2, obj, ContentRepository.class,
                i == 1 ? "removePlaybackProgress" : "enqueuePlaybackProgress",
                i == 1
                        ? "removePlaybackProgress(Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;"
                        : "enqueuePlaybackProgress(Lcom/dralera/client/data/PlaybackProgressOutboxItem;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0);
        this.kind = i;
    }

    public CallbackReference(SongActionHandler songActionHandler, int i) {
        super(2, songActionHandler, SongActionHandler.class, "onAction", "onAction(ILcom/dralera/client/ui/ktv/KtvTablePanel$Action;)V", 0);
        this.kind = i;
    }
}

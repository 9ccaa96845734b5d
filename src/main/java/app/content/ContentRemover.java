/*
 * Deletes every entry with a given id from the cached playback-progress outbox. It reads the whole
 * outbox, keeps the entries whose id differs and saves that list back inside one database
 * transaction. invoke goes through create to bind a fresh copy to the continuation, then runs
 * invokeSuspend once; it returns Unit, or null when the repository has no cache.
 */
package app.content;

import app.api.model.ContentCacheRepository;
import app.api.model.PlaybackProgressOutboxItem;
import com.dralera.client.data.cache.ContentCacheDatabase;
import java.util.ArrayList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ContentRemover extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String id;
    public final ContentRepository repository;

    public ContentRemover(ContentRepository repository, String str, Continuation completion) {
        super(2, completion);
        this.repository = repository;
        this.id = str;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((ContentRemover) create(coroutineScope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ContentRemover(this.repository, this.id, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        ContentCacheRepository cache = this.repository.cache;
        // Without a cache no transaction is opened and null is returned.
        if (cache == null) {
            return null;
        }
        String str = this.id;
        ContentCacheDatabase database = cache.database;
        // setTransactionSuccessful is reached only after the save returns; endTransaction in the
        // finally block runs on every path, so a throw from getPlaybackOutbox or
        // savePlaybackOutbox still closes the transaction.
        database.beginTransaction();
        try {
            Iterable playbackOutbox = cache.getPlaybackOutbox();
            ArrayList arrayList = new ArrayList<>();
            for (Object next : playbackOutbox) {
                // areEqual also treats two nulls as equal. With outbox ids [a, b, a] and id a the
                // saved list is [b]; with no match the same entries are written back.
                if (!Intrinsics.areEqual(((PlaybackProgressOutboxItem) next).id, str)) {
                    arrayList.add(next);
                }
            }
            cache.savePlaybackOutbox(arrayList);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return Unit.INSTANCE;
    }
}

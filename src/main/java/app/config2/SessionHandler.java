/*
 * One Function1 type whose kind picks which of three callbacks it acts as, each working on the
 * owner's shared state. Kind 0 takes HttpApiException reports and may launch StartTask in the
 * owner's scope. Kind 1 copies a ChannelFailoverPayload into the session store. Any other kind
 * takes a new token string, stores it, and then re-keys or drops the session manager's scoped
 * cache entries. Every branch returns Unit.
 */
package app.config2;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;




import app.api.model.SessionStore;

import app.box.ChannelFailoverPayload;
import app.box.HttpApiException;

import app.content.ScopedCache;
import app.content.ScopedEntry;

import app.session.SessionManager;

import app.content.AuthSnapshotScope;

public final class SessionHandler extends Lambda implements Function1 {
    /**
     * The AppDependencies whose scope, store and syncManager the branches use.
     */
    public final AppDependencies owner;
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                HttpApiException httpApiException = (HttpApiException) obj;
                // Every error launches StartTask in the owner's scope except code 4011
                // paired with HTTP 400. A null code always launches it.
                if (httpApiException.code == null || (httpApiException.code.intValue() != 4011 || httpApiException.httpStatus != 400)) {
                    // EmptyCoroutineContext adds nothing, so StartTask runs on the owner scope's
                    // Default dispatcher and is cancelled along with that scope.
                    BuildersKt.launch(this.owner.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new StartTask(this.owner, httpApiException).run(completion));
                }
                break;
            case 1:
                ChannelFailoverPayload channelFailoverPayload = (ChannelFailoverPayload) obj;
                SessionStore sessionStore = this.owner.store;
                // Each field is written through its own edit().apply(), so the writes are separate
                // SharedPreferences edits rather than one change.
                sessionStore.setBackendUrl(channelFailoverPayload.backendUrl);
                // The backend URL is always set. The other three fields are written only when
                // they are not blank.
                if (!StringsKt.isBlank(channelFailoverPayload.tenantSlug)) {
                    sessionStore.prefs.edit().putString("tenant_slug", channelFailoverPayload.tenantSlug).apply();
                }
                if (!StringsKt.isBlank(channelFailoverPayload.appApiKey)) {
                    sessionStore.prefs.edit().putString("app_api_key", channelFailoverPayload.appApiKey).apply();
                }
                if (!StringsKt.isBlank(channelFailoverPayload.activationCode)) {
                    sessionStore.prefs.edit().putString("activation_code", channelFailoverPayload.activationCode).apply();
                }
                break;
            default:
                String str = (String) obj;
                SessionManager sessionManager = this.owner.syncManager;
                ScopedCache scopedCache = (ScopedCache) sessionManager.cache;
                // Locking on the cache turns five steps into one step for any other code that
                // locks the same object: reading the old snapshot, writing the token, reading the
                // new snapshot, and rewriting both entries.
                synchronized (scopedCache) {
                    AuthSnapshotScope authSnapshotScopeB = (AuthSnapshotScope) scopedCache.source.invoke();
                    ((SessionStore) sessionManager.store).setToken(str);
                    AuthSnapshotScope authSnapshotScopeB2 = (AuthSnapshotScope) scopedCache.source.invoke();
                    long j = 1;
                    // The generation rises on every token write, whether or not any entry
                    // survives.
                    scopedCache.generation += j;
                    // Cached entries are carried over only when nothing but the token changed
                    boolean sameScope = authSnapshotScopeB != null && authSnapshotScopeB2 != null
                            && new AuthSnapshotScope(authSnapshotScopeB.backendUrl, authSnapshotScopeB.tenantSlug, authSnapshotScopeB.appApiKey, authSnapshotScopeB2.token).equals(authSnapshotScopeB2);
                    ScopedEntry cached = scopedCache.storedEntry;
                    ScopedEntry migratedCached = null;
                    // An entry survives, re-keyed to the new snapshot, only if sameScope holds and
                    // the equality check against the old snapshot passes. Otherwise the entry
                    // becomes null.
                    if (cached != null && sameScope && Intrinsics.areEqual(cached.scope, authSnapshotScopeB)) {
                        if (authSnapshotScopeB2 == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        migratedCached = new ScopedEntry(authSnapshotScopeB2, cached.value);
                    }
                    scopedCache.storedEntry = migratedCached;
                    // lastEntry follows the same rule as storedEntry.
                    ScopedEntry lastEntry = scopedCache.lastEntry;
                    ScopedEntry migratedLastEntry = null;
                    if (lastEntry != null && sameScope && Intrinsics.areEqual(lastEntry.scope, authSnapshotScopeB)) {
                        if (authSnapshotScopeB2 == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        migratedLastEntry = new ScopedEntry(authSnapshotScopeB2, lastEntry.value);
                    }
                    scopedCache.lastEntry = migratedLastEntry;
                }
                break;
        }
        return Unit.INSTANCE;
    }

    public SessionHandler(AppDependencies appDependencies, int i) {
        super(1);
        this.kind = i;
        this.owner = appDependencies;
    }
}

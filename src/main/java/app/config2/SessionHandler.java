package app.config2;

import W3.l_2;

import X3.i;

import f4.p_2;

import g4.D_2;

import app.api.model.SessionStore;

import app.box.ChannelFailoverPayload;
import app.box.HttpApiException;

import app.content.ScopedCache;
import app.content.ScopedEntry;

import app.session.SessionManager;

import app.content.AuthSnapshotScope;

/**
 * The kind selects the behaviour. Kind 0 handles API errors, kind 1 applies a channel failover
 * payload, and any other kind stores a new token.
 */
public final class SessionHandler extends i implements l_2 {
    public final AppDependencies owner;
    public final int kind;

    @Override
    public final Object c(Object obj) {
        switch (this.kind) {
            case 0:
                HttpApiException httpApiException = (HttpApiException) obj;
                // Every error launches RateLimitException in the owner's scope except code 4011
                // paired with HTTP 400. A null code always launches it.
                if (httpApiException.code == null || (httpApiException.code.intValue() != 4011 || httpApiException.httpStatus != 400)) {
                    D_2.v(this.owner.scope, null, null, new RateLimitException(this.owner, httpApiException, null), 3);
                }
                break;
            case 1:
                ChannelFailoverPayload channelFailoverPayload = (ChannelFailoverPayload) obj;
                SessionStore sessionStore = this.owner.store;
                sessionStore.setBackendUrl(channelFailoverPayload.backendUrl);
                // The backend URL is always set. The other three fields are written only when
                // p_2.l0 returns false for them.
                if (!p_2.l0(channelFailoverPayload.tenantSlug)) {
                    sessionStore.prefs.edit().putString("tenant_slug", channelFailoverPayload.tenantSlug).apply();
                }
                if (!p_2.l0(channelFailoverPayload.appApiKey)) {
                    sessionStore.prefs.edit().putString("app_api_key", channelFailoverPayload.appApiKey).apply();
                }
                if (!p_2.l0(channelFailoverPayload.activationCode)) {
                    sessionStore.prefs.edit().putString("activation_code", channelFailoverPayload.activationCode).apply();
                }
                break;
            default:
                String str = (String) obj;
                SessionManager sessionManager = this.owner.syncManager;
                ScopedCache scopedCache = (ScopedCache) sessionManager.cache;
                // The token write, the generation bump and the entry migration all happen under
                // the cache's lock.
                synchronized (scopedCache) {
                    // Snapshots taken before and after the token write separate a token-only
                    // change from a change of backend, tenant or key.
                    AuthSnapshotScope authSnapshotScopeB = (AuthSnapshotScope) scopedCache.source.b();
                    ((SessionStore) sessionManager.store).setToken(str);
                    AuthSnapshotScope authSnapshotScopeB2 = (AuthSnapshotScope) scopedCache.source.b();
                    long j = 1;
                    // The generation increases on every token write, even when the entries
                    // survive.
                    scopedCache.generation += j;
                    // Cached entries are carried over only when nothing but the token changed
                    boolean sameScope = authSnapshotScopeB != null && authSnapshotScopeB2 != null
                            && new AuthSnapshotScope(authSnapshotScopeB.backendUrl, authSnapshotScopeB.tenantSlug, authSnapshotScopeB.appApiKey, authSnapshotScopeB2.token).equals(authSnapshotScopeB2);
                    ScopedEntry cached = scopedCache.cached;
                    ScopedEntry migratedCached = null;
                    // An entry survives, re-keyed to the new snapshot, only if sameScope holds and
                    // the X3.h_2.a check against the old snapshot passes. Otherwise the entry
                    // becomes null.
                    if (cached != null && sameScope && X3.h_2.a(cached.snapshot, authSnapshotScopeB)) {
                        if (authSnapshotScopeB2 == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        migratedCached = new ScopedEntry(authSnapshotScopeB2, cached.value);
                    }
                    scopedCache.cached = migratedCached;
                    ScopedEntry lastEntry = scopedCache.lastEntry;
                    ScopedEntry migratedLastEntry = null;
                    if (lastEntry != null && sameScope && X3.h_2.a(lastEntry.snapshot, authSnapshotScopeB)) {
                        if (authSnapshotScopeB2 == null) {
                            throw new IllegalStateException("Required value was null.");
                        }
                        migratedLastEntry = new ScopedEntry(authSnapshotScopeB2, lastEntry.value);
                    }
                    scopedCache.lastEntry = migratedLastEntry;
                }
                break;
        }
        return J3.l_2.a;
    }

    public SessionHandler(AppDependencies appDependencies, int i) {
        this.kind = i;
        this.owner = appDependencies;
        super(1);
    }
}

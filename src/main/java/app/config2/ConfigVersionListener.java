package app.config2;

import app.api.model.AppContainer;
import app.config.RemoteConfig;
import app.config.RemoteConfigFetcher;
import app.config.RemoteConfigSnapshot;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;

/**
 * Case 14 of the R8-merged app.playback.DispatchRef, moved out (the callable reference of the
 * fetcher's config-version handler): a heartbeat that names another config version refreshes the
 * remote config 10 s later.
 */
public final class ConfigVersionListener extends Lambda implements Function1 {
    public final Object m;

    public ConfigVersionListener(RemoteConfigFetcher fetcher) {
        super(1);
        this.m = fetcher;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result = Unit.INSTANCE;
        String version = (String) obj;
        RemoteConfigFetcher fetcher = (RemoteConfigFetcher) m;
        fetcher.getClass();
        // A null version never schedules a refresh.
        if (version != null && !kotlin.text.StringsKt.isBlank(version)) {
            // only react when the heartbeat reports a version other than the stored one
            if (!version.equals(((RemoteConfigSnapshot) RemoteConfig.snapshot.get()).version)) {
                CoroutineScope scope = fetcher.scope;
                // Without a scope the changed version is dropped. Nothing is queued for
                // later.
                if (scope != null) {
                    // The refresh starts 10000 ms, that is 10 s, after the heartbeat, not
                    // at once.
                    AppContainer.schedule(scope, 10000L, completion -> fetcher.refreshConfig((Continuation) completion));
                }
            }
        }
        return result;
    }
}

/*
 * Builds and wires the app's long-lived services from an Application in one constructor pass. The
 * session store is created first because the device identity provider, the SettingsSupplier and
 * SessionHandler callbacks and the config fetcher all read it. Those callbacks hold this object
 * and read its fields when they are invoked, not when they are built. The saved remote config is
 * restored into RemoteConfig.snapshot before its refresh is scheduled. The poller, session
 * manager, shared content cache and content repository follow, and background work runs in the
 * shared scope.
 */
package app.config2;

import app.session.SessionManager;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import app.config.RemoteConfig;
import app.config.RemoteConfigFetcher;
import app.config.RemoteConfigSnapshot;
import app.config.LaunchImageStore;

import android.app.Application;
import android.content.SharedPreferences;

import com.dralera.client.ui.ktv.CacheRefreshTask;


import app.listener.ServerConfig;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.api.model.SessionStore;
import app.api.model.ErrorCatalog;
import app.api.model.ContentCacheRepository;
import app.api.model.AppContainer;

import app.box.NavigationMode;
import app.box.BoxApiClient;

import org.json.JSONObject;

import app.content.ContentRepository;
import app.content.ClockHolder;

import app.device.DeviceIdentityProvider;


import app.upgrade.GeoComplianceChecker;
import app.upgrade.MessageConfig;
import app.upgrade.SyncManager;

public final class AppDependencies {
    public final BoxApiClient api;
    public final NavigationMode environment;
    public final ContentRepository eventTracker;
    public final ContentLanguageSupplier localeProvider;
    public final RemoteConfigFetcher remoteConfig;
    public final BoxApiClient sessionManager;
    /** The same client under the name the KTV account check reads it (CacheRefreshTask kind 0). */
    public final BoxApiClient sharedClient;
    public final SessionManager syncManager;
    public final app.poll.HeartbeatPoller poller;
    public final SyncManager updater;
    public final LaunchImageStore posterItemBinding;
    public final SessionStore store;
    public final DeviceIdentityProvider network;
    public final CoroutineScope scope;

    public AppDependencies(Application application) {
        this.store = SessionStore.instance.create(application);
        this.network = new DeviceIdentityProvider(application, this.store);
        // One scope serves the fetcher, poller, updater and the coroutines launched here. It uses
        // a plain Job, so under kotlinx.coroutines rules an uncaught failure in one child cancels
        // the Job and every other coroutine in it.
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getDefault()));
        this.localeProvider = new ContentLanguageSupplier(application);
        String str = ServerConfig.configFile;
        this.environment = NavigationMode.DEFAULT;
        // SettingsSupplier kinds 2 to 5 read the backend and tenant, the token, the instance key
        // and the device identity from store and network on each call. Both fields are assigned
        // above, so the client may call them at once. SessionHandler kind 1 writes failover
        // payloads into the store.
        this.api = new BoxApiClient(new SettingsSupplier(this, 2), new SettingsSupplier(this, 3), new SettingsSupplier(this, 4), new SettingsSupplier(this, 5), this.localeProvider, new SessionHandler(this, 1), CollectionsKt.emptyList());
        // sessionManager and sharedClient hold the same instance as api, so all three names reach
        // one client and one refresh listener.
        this.sessionManager = this.api;
        this.sharedClient = this.api;
        this.posterItemBinding = new LaunchImageStore(application);
        // SettingsSupplier kind 6 supplies the app API key from the store at call time.
        this.remoteConfig = new RemoteConfigFetcher(application, this.sessionManager, new SettingsSupplier(this, 6), this.scope, (Function1) new CacheRefreshTask(2, this));
        RemoteConfig.validator = new NetworkErrorMessages(application);
        ErrorCatalog.messageProvider = ValueFormatter.intFormatter;
        SharedPreferences sharedPreferences = this.remoteConfig.prefs;
        // Example: with no config_version and config_params "{bad", the JSONObject constructor
        // throws and the catch yields null. The snapshot then gets an empty object and a null
        // version, so the refresh below is scheduled with no delay.
        String string = sharedPreferences.getString("config_version", null);
        String string2 = sharedPreferences.getString("config_params", null);
        JSONObject jSONObject = null;
        if (string2 != null) {
            try {
                Object jSONObject2 = new JSONObject(string2);
                if (jSONObject2 instanceof Result.Failure) {
                    jSONObject2 = null;
                }
                jSONObject = (JSONObject) jSONObject2;
            } catch (Throwable th) {
                Object objCreateFailure = ResultKt.createFailure(th);
                if (objCreateFailure instanceof Result.Failure) {
                    objCreateFailure = null;
                }
                jSONObject = (JSONObject) objCreateFailure;
            }
        }
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        Function1 function1 = RemoteConfig.validator;
        AtomicReference atomicReference = RemoteConfig.snapshot;
        atomicReference.set(new RemoteConfigSnapshot(string, jSONObject));
        // Refresh at once when no config version is stored yet, else after 15 s
        AppContainer.schedule(this.scope, ((RemoteConfigSnapshot) atomicReference.get()).version == null ? 0L : 15000L, (Function1) new CacheRefreshTask(1, this));
        // The poller gets SessionHandler kind 2, which stores a new token and re-keys the scoped
        // cache through syncManager, and SettingsSupplier kind 7, which clears the instance key.
        // syncManager is assigned two steps below, so it has to be set before the poller first
        // calls that handler.
        this.poller = new app.poll.HeartbeatPoller(this.sessionManager, new SessionHandler(this, 2), new SettingsSupplier(this, 7), this.scope, new ConfigVersionListener(this.remoteConfig));
        this.api.setRefreshListener(new SessionHandler(this, 0));
        this.syncManager = new SessionManager(this.sessionManager, this.store, this.network);
        Object lock = ContentCacheRepository.lock;
        ContentLanguageSupplier contentLanguageProvider = this.localeProvider;
        ContentCacheRepository contentCacheRepository = ContentCacheRepository.instance;
        // Double-checked creation of the process-wide ContentCacheRepository. The unlocked read
        // skips the lock once an instance exists, and the repeated read under the lock stops two
        // threads from both creating one. A later AppDependencies reuses the first instance.
        if (contentCacheRepository == null) {
            synchronized (lock) {
                contentCacheRepository = ContentCacheRepository.instance;
                if (contentCacheRepository == null) {
                    contentCacheRepository = new ContentCacheRepository(application, contentLanguageProvider);
                    ContentCacheRepository.instance = contentCacheRepository;
                }
            }
        }
        // eventTracker keeps this ClockHolder (the first commit also handed it to a service of another
        // build, `cache`, made from the api and this clock, that nothing reads and that the tree lacks).
        ClockHolder clockHolder = new ClockHolder();
        this.eventTracker = new ContentRepository(this.sessionManager, contentCacheRepository, clockHolder, this.localeProvider, new SettingsSupplier(this, 0), this.environment);
        // The list fetch is launched on the IO dispatcher during construction, once eventTracker exists.
        BuildersKt.launch(this.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, completion) -> new FetchListsTask(this).run(completion));
        this.updater = new SyncManager(application, this.sessionManager, this.scope);
        AtomicBoolean started = MessageConfig.started;
        CoroutineScope syncContinuation = this.scope;
        // MessageConfig.started is static, so compareAndSet lets only the first construction in
        // the process launch GeoComplianceChecker. The empty context keeps the scope's Default
        // dispatcher.
        if (MessageConfig.started.compareAndSet(false, true)) {
            BuildersKt.launch(syncContinuation, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, completion) -> new GeoComplianceChecker(this.sessionManager).run(completion));
        }
    }

    public final SessionStore getStore() {
        return this.store;
    }
}

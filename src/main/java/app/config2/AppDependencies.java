package app.config2;

import app.playback.ItvPosterItemBinding;
import app.playback.DispatchRef;

import app.sqlite2.SwitchLambda;

import app.session.SessionManager;

import K3.m_2;

import kotlin.Result;
import kotlin.ResultKt;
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

import app.privilor.DispatchLambda;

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

/**
 * Wires the app's services from one Application. Order matters because later objects take earlier
 * ones as arguments.
 */
public final class AppDependencies {
    public final BoxApiClient api;
    public final DeviceIdentityProvider cache;
    public final NavigationMode environment;
    public final ContentRepository eventTracker;
    public final SwitchLambda localeProvider;
    public final RemoteConfigFetcher remoteConfig;
    public final BoxApiClient sessionManager;
    public final SessionManager syncManager;
    public final app.poll.SessionManager poller;
    public final SyncManager updater;
    public final ItvPosterItemBinding posterItemBinding;
    public final SessionStore store;
    public final DeviceIdentityProvider network;
    public final CoroutineScope scope;

    public AppDependencies(Application application) {
        // The store is created first because the identity provider and every SettingsSupplier read
        // from it.
        this.store = SessionStore.instance.create(application);
        this.network = new DeviceIdentityProvider(application, this.store);
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job$default(null, 1, null).plus(Dispatchers.getDefault()));
        this.localeProvider = new SwitchLambda(19, application);
        String str = ServerConfig.configFile;
        this.environment = NavigationMode.DEFAULT;
        // api receives suppliers instead of values, so later changes to the store are seen when
        // they are called.
        this.api = new BoxApiClient(new SettingsSupplier(this, 2), new SettingsSupplier(this, 3), new SettingsSupplier(this, 4), new SettingsSupplier(this, 5), this.localeProvider, new SessionHandler(this, 1), m_2.g(application));
        // sessionManager is the same instance as api.
        this.sessionManager = this.api;
        this.posterItemBinding = new ItvPosterItemBinding(application);
        this.remoteConfig = new RemoteConfigFetcher(application, this.sessionManager, new SettingsSupplier(this, 6), this.scope, new CacheRefreshTask(this, null, 2));
        RemoteConfig.validator = new DispatchLambda(14, application);
        ErrorCatalog.messageProvider = ValueFormatter.intFormatter;
        SharedPreferences sharedPreferences = this.remoteConfig.prefs;
        String string = sharedPreferences.getString("config_version", null);
        String string2 = sharedPreferences.getString("config_params", null);
        JSONObject jSONObject = null;
        // A params string that fails to parse becomes null and then an empty object, so a bad
        // stored value never stops construction.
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
        // The snapshot is set before scheduling because the delay depends on its version.
        atomicReference.set(new RemoteConfigSnapshot(string, jSONObject));
        // Refresh at once when no config version is stored yet, else after 15 s
        AppContainer.schedule(this.scope, ((RemoteConfigSnapshot) atomicReference.get()).version == null ? 0L : 15000L, new CacheRefreshTask(this, null, 1), 2);
        this.poller = new app.poll.SessionManager(this.sessionManager, new SessionHandler(this, 2), new SettingsSupplier(this, 7), this.scope, new DispatchRef(14, this.remoteConfig));
        this.api.refreshListener = new SessionHandler(this, 0);
        this.syncManager = new SessionManager(this.sessionManager, this.store, this.network);
        Object lock = ContentCacheRepository.lock;
        SwitchLambda contentLanguageProvider = this.localeProvider;
        ContentCacheRepository contentCacheRepository = ContentCacheRepository.instance;
        // Uses double-checked creation under ContentCacheRepository.lock. Only the first caller's
        // locale provider is used, and later instances reuse the shared repository.
        if (contentCacheRepository == null) {
            synchronized (lock) {
                contentCacheRepository = ContentCacheRepository.instance;
                if (contentCacheRepository == null) {
                    contentCacheRepository = new ContentCacheRepository(application, contentLanguageProvider);
                    ContentCacheRepository.instance = contentCacheRepository;
                }
            }
        }
        // eventTracker and cache share this one ClockHolder.
        ClockHolder clockHolder = new ClockHolder();
        this.eventTracker = new ContentRepository(this.sessionManager, contentCacheRepository, clockHolder, this.localeProvider, new SettingsSupplier(this, 0), this.environment);
        // The list fetch is launched on the IO dispatcher during construction, once eventTracker exists.
        BuildersKt.launch$default(this.scope, Dispatchers.getIO(), (CoroutineStart) null, new FetchListsTask(this, null), 2, null);
        this.cache = new DeviceIdentityProvider(this.sessionManager, clockHolder);
        this.updater = new SyncManager(application, this.sessionManager, this.scope);
        AtomicBoolean started = MessageConfig.started;
        CoroutineScope syncContinuation = this.scope;
        // compareAndSet on the static flag launches the geo compliance check only once, even if
        // several instances are built.
        if (MessageConfig.started.compareAndSet(false, true)) {
            BuildersKt.launch$default(syncContinuation, (CoroutineContext) null, (CoroutineStart) null, new GeoComplianceChecker(this.syncManager, null), 3, null);
        }
    }

    public final SessionStore getStore() {
        return this.store;
    }
}

package app.api.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.box.ApiConfig
import app.box.BoxApiClient
import app.box.ChannelFailoverRegistration
import app.listener.ServerConfig
import app.session.SessionManager
import app.content.ContentRepository
import app.upgrade.GeoComplianceChecker
import app.config.RemoteConfig
import app.config.RemoteConfigFetcher
import app.config.RemoteConfigSnapshot
import app.device.DeviceIdentityProvider
import app.session.ScheduledLogoutManager
import com.dralera.client.ClientApp
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The app's service container: one per process, held by [ClientApp] and reached from any context
 * with [from] (also spelt get/of by the callers). Its members are the services that
 * app.config2.AppDependencies wires; until AppDependencies joins the build they are built here in
 * the same order with the same settings (store first, then the backend client, the remote config
 * fetcher and the heartbeat poller).
 */
class AppContainer(@JvmField val application: Application) {
    @JvmField
    val sessionStore: SessionStore = SessionStore.create(application)

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** The device identity that every auth call carries. */
    @JvmField
    val device: DeviceIdentityProvider = DeviceIdentityProvider(application, sessionStore)

    /** The process scope of background work. */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** The backend client (AppDependencies.sessionManager is the same instance as its api). */
    @JvmField
    val api: BoxApiClient = BoxApiClient(
        { ApiConfig(sessionStore.backendUrl, sessionStore.tenantSlug) },
        { sessionStore.token },
        { sessionStore.prefs.getString("instance_key", null) },
        { device.buildDeviceIdentity() },
        { Locale.getDefault().toLanguageTag() },
        { payload ->
            // A failover entry overwrites the backend URL, and the other fields when given.
            sessionStore.setBackendUrl(payload.backendUrl)
            val editor = sessionStore.prefs.edit()
            if (!payload.tenantSlug.isBlank()) editor.putString("tenant_slug", payload.tenantSlug)
            if (!payload.appApiKey.isBlank()) editor.putString("app_api_key", payload.appApiKey)
            if (!payload.activationCode.isBlank()) editor.putString("activation_code", payload.activationCode)
            editor.apply()
        },
        emptyList()
    )

    init {
        // The failover registration file is read under the prefix of the app's own setting
        // (`failover_config_prefix` in the session preferences), else under the public default.
        api.failoverSourceProvider = {
            ChannelFailoverRegistration(ServerConfig.configFile,
                sessionStore.prefs.getString("failover_config_prefix", null)?.takeIf { !it.isBlank() }
                    ?: ChannelFailoverRegistration.DEFAULT_CONFIG_PREFIX)
        }
    }

    @JvmField
    val sessionManager: BoxApiClient = api

    /** The account operations: login, trial, recovery, logout (AppDependencies.syncManager). */
    @JvmField
    val syncManager: SessionManager = SessionManager(api, sessionStore, device)

    @JvmField
    val accountRepository: SessionManager = syncManager

    @JvmField
    val boxApi: BoxApiClient = api

    /** The content language (the app's language setting); the content cache keys are scoped by it. */
    private val contentLanguage: () -> String = { app.upgrade.AppSettings.getLanguage(application).key }

    /** The Room content cache: one per process, made under ContentCacheRepository.lock. */
    @JvmField
    val contentCache: ContentCacheRepository = ContentCacheRepository.instance
        ?: synchronized(ContentCacheRepository.lock) {
            ContentCacheRepository.instance
                ?: ContentCacheRepository(application, contentLanguage).also { ContentCacheRepository.instance = it }
        }

    /**
     * The content data with its cache. The scope key is the SHA-256 of backend URL, tenant, API key
     * and username joined with "|" (AppDependencies' SettingsSupplier kind 0), so the cached content
     * of one account or backend is never served to another.
     */
    val contentRepository = ContentRepository(api, contentCache, app.content.ClockHolder(), contentLanguage, {
        val joined = listOf(sessionStore.backendUrl, sessionStore.tenantSlug, sessionStore.appApiKey, sessionStore.username)
            .joinToString("|")
        java.security.MessageDigest.getInstance("SHA-256").digest(joined.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
    }, app.box.NavigationMode.DEFAULT)

    @JvmField
    val remoteConfig: RemoteConfigFetcher = RemoteConfigFetcher(application, api, {
        // Falls back to a fixed placeholder when no key is stored.
        sessionStore.appApiKey.takeIf { !it.isBlank() } ?: "YOUR_APP_API_KEY"
    }, scope, null)

    /** The heartbeat poller (A14); the screens start it after login and observe its events. */
    @JvmField
    val sessionMonitor: app.poll.SessionManager = app.poll.SessionManager(
        api,
        { token -> sessionStore.setToken(token) },
        { sessionStore.setInstanceKey(null) },
        scope,
        { configVersion ->
            // A heartbeat naming another config version refreshes the remote config.
            if (configVersion != null && configVersion != RemoteConfig.snapshot.get().version) {
                schedule(scope, 0L) { remoteConfig.refreshConfig() }
            }
        }
    )

    @JvmField
    val heartbeat: app.poll.SessionManager = sessionMonitor

    /** The cloud sync of favourites, play history and player prefs (AppDependencies.updater). */
    @JvmField
    val updater: app.upgrade.SyncManager = app.upgrade.SyncManager(application, api, scope)

    @JvmField val repository: app.vod.VodRepository = app.vod.VodRepository(api)

    /** The forced logout after the remote-config `logout` seconds (A15); it stops the heartbeat. */
    @JvmField
    val scheduledLogout: ScheduledLogoutManager = ScheduledLogoutManager(sessionStore) {
        sessionMonitor.stop()
    }

    init {
        // The stored config is the snapshot until the first refresh; a params string that fails
        // to parse becomes an empty object.
        val version = remoteConfig.prefs.getString("config_version", null)
        val params = runCatching { JSONObject(remoteConfig.prefs.getString("config_params", null) ?: "{}") }
            .getOrNull() ?: JSONObject()
        RemoteConfig.snapshot.set(RemoteConfigSnapshot(version, params))
        // Refresh at once when no config version is stored yet, else after 15 s. The logout
        // deadline is checked on the main looper at start and after every refresh.
        scheduledLogout.scheduled = true
        mainHandler.post(scheduledLogout.scheduledRunnable)
        schedule(scope, if (version == null) 0L else 15000L) {
            remoteConfig.refreshConfig()
            mainHandler.post(scheduledLogout.scheduledRunnable)
        }
        // The geo-compliance check runs once per process (B6).
        scope.launch { GeoComplianceChecker(api).run() }
    }

    companion object {
        @JvmStatic
        fun from(context: Context): AppContainer = (context.applicationContext as ClientApp).container

        @JvmStatic
        fun get(context: Context): AppContainer = from(context)

        @JvmStatic
        fun of(context: Context): AppContainer = from(context)

        /** Runs block in scope after delayMs. */
        @JvmStatic
        fun schedule(scope: CoroutineScope, delayMs: Long, block: suspend () -> Unit): Job =
            scope.launch {
                delay(delayMs)
                block()
            }

        /** Runs block in scope at once; a failure of block ends only that job. */
        @JvmStatic
        fun launchSafely(scope: CoroutineScope, block: suspend () -> Unit): Job =
            scope.launch {
                try { block() } catch (e: kotlinx.coroutines.CancellationException) { throw e } catch (e: Exception) {}
            }

        /** Asks to confirm [message] (the item's title) in a dialog; OK runs [onConfirm]. */
        @JvmStatic
        fun showConfirmDialog(activity: android.app.Activity, message: String, onConfirm: () -> Unit) {
            androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(com.dralera.client.R.string.history_delete_confirm)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        /** Tells the backend that [vodId] was added to or removed from the account's favourites. */
        @JvmStatic
        fun notifyFavoriteChanged(context: Context, vodId: Long, favorite: Boolean) {
            val container = from(context)
            container.scope.launch {
                runCatching {
                    if (favorite) container.api.addFavorite("vod", vodId) else container.api.removeFavorite("vod", vodId)
                }
            }
        }

        /** Hands every session event of the poller to onEvent while owner is at least started. */
        @JvmStatic
        fun observe(owner: LifecycleOwner, poller: app.poll.SessionManager, onEvent: (app.poll.AccountEvent) -> Unit): Job =
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    poller.events.collect { event -> if (event is app.poll.AccountEvent) onEvent(event) }
                }
            }
    }
}

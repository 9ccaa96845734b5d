package app.api.model

import android.app.Application
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.box.BoxApiClient
import app.box.ChannelFailoverRegistration
import app.listener.ServerConfig
import app.session.SessionManager
import app.content.ContentRepository
import app.config.RemoteConfigFetcher
import app.config2.AppDependencies
import app.device.DeviceIdentityProvider
import app.session.ScheduledLogoutManager
import com.dralera.client.ClientApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The app's service container: one per process, held by [ClientApp] and reached from any context
 * with [from] (also spelt get/of by the callers). Its members are the services that
 * [AppDependencies] wires (store first, then the backend client, the remote config fetcher, the
 * heartbeat poller, the account operations, the content cache and the sync), under the names the
 * callers use.
 */
class AppContainer(@JvmField val application: Application) {
    /** The services, wired once per container. */
    @JvmField
    val dependencies: AppDependencies = AppDependencies(application)

    @JvmField
    val sessionStore: SessionStore = dependencies.store
    /** The session store under the name the background re-login reads it by (StartupSessionRetry). */
    @JvmField
    val storage: SessionStore = sessionStore
    /** The session store under the name the voice commands read the token from (VoiceCommandHandler: auth.accessToken()). */
    @JvmField
    val auth: SessionStore = sessionStore

    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())

    /** The device identity that every auth call carries. */
    @JvmField
    val device: DeviceIdentityProvider = dependencies.network
    /** The device identity under the names the iTV screens read (ItvHomeActivity, CorexShareDeviceActivity). */
    @JvmField
    val deviceRepository: DeviceIdentityProvider = device
    @JvmField
    val deviceStore: DeviceIdentityProvider = device

    /** The process scope of background work. */
    @JvmField
    val scope: CoroutineScope = dependencies.scope
    /** The scope the voice router's live-channel commands run in (VoiceCommandRouter). */
    @JvmField
    val channelScope: CoroutineScope = scope

    /** The backend client (AppDependencies.sessionManager is the same instance as its api). */
    @JvmField
    val api: BoxApiClient = dependencies.api

    init {
        // The failover registration file is read under the prefix of the app's own setting
        // (`failover_config_prefix` in the session preferences), else under the public default.
        api.failoverSourceProvider = {
            ChannelFailoverRegistration(ServerConfig.configFile,
                sessionStore.prefs.getString("failover_config_prefix", null)?.takeIf { !it.isBlank() }
                    ?: ChannelFailoverRegistration.DEFAULT_CONFIG_PREFIX)
        }
    }


    /** The account operations: login, trial, recovery, logout (AppDependencies.syncManager). */
    @JvmField
    val accountRepository: SessionManager = dependencies.syncManager
    /** The account operations under the name most first-commit callers read them by (refreshToken, fetchTrialStatus, reportUpgrade, api). */
    @JvmField
    val sessionManager: SessionManager = accountRepository

    @JvmField
    val boxApi: BoxApiClient = api
    /** The backend client under the name the VOD download menu reads its episodes from (VodDownloadCoroutine). */
    @JvmField
    val catalogRepository: BoxApiClient = api

    /** The content data with its Room cache (AppDependencies.eventTracker). */
    val contentRepository: ContentRepository = dependencies.eventTracker

    @JvmField
    val remoteConfig: RemoteConfigFetcher = dependencies.remoteConfig
    @JvmField
    val remoteConfigFetcher: RemoteConfigFetcher = remoteConfig

    /** The heartbeat poller (A14); the screens start it after login and observe its events. */
    @JvmField
    val sessionMonitor: app.poll.HeartbeatPoller = dependencies.poller

    @JvmField
    val heartbeat: app.poll.HeartbeatPoller = sessionMonitor

    /** The cloud sync of favourites, play history and player prefs (AppDependencies.updater). */
    @JvmField
    val updater: app.upgrade.SyncManager = dependencies.updater
    /** The channel favourites go through the cloud sync (FavoriteSyncCoroutine's refreshChannel). */
    @JvmField
    val liveApi: app.upgrade.SyncManager = updater
    /** The cloud sync under the name the favourite, history and login frames read it by (ToggleFavoriteCoroutine, DeleteItemCoroutine, ReloadTabCoroutine). */
    @JvmField
    val syncManager: app.upgrade.SyncManager = updater
    /** The cloud sync under the name the iTV login reads it by after a successful check (LoginStatusCheck, CachedLoginJob). */
    @JvmField
    val appStateRefresher: app.upgrade.SyncManager = updater

    @JvmField val repository: app.vod.VodRepository = app.vod.VodRepository(api)

    /** The launch-image store the login's start screen counts (PostLoginUiUpdate). */
    @JvmField val posterBinding: app.config.LaunchImageStore = dependencies.posterItemBinding

    /** The login state the screens follow (BaseActivityPolicyTask). */
    val accountManager = app.session.AccountManager()

    /**
     * The forced logout after the remote-config `logout` seconds (A15); it stops the heartbeat and sends the
     * started screen back to the login.
     */
    @JvmField
    val scheduledLogout: ScheduledLogoutManager = ScheduledLogoutManager(sessionStore) {
        sessionMonitor.stop()
        accountManager.loginState.publish(com.dralera.client.ui.ErrorInfo(logoutRequired = true))
    }

    init {
        // The logout deadline is checked on the main looper at start (AppDependencies has set the
        // stored config as the snapshot and scheduled its refresh).
        scheduledLogout.scheduled = true
        mainHandler.post(scheduledLogout.scheduledRunnable)
    }

    /** The repository of the player's lineup view model (PlayerViewModelInitializer): the content data. */
    val playerRepository: ContentRepository get() = contentRepository

    /** The stream resolver of the VOD detail's request view model (ScopedJobViewModel, VodDetailFunction kind 1). */
    @JvmField val playbackRepository = app.device.TaggedDelegate(boxApi)

    /** The repository of the VOD detail's view model (VodDetailFunction kind 3): the content data. */
    @JvmField val vodRepository: ContentRepository = contentRepository

    /** Whether the karaoke player plays now (KtvPlayback sets it). */
    @JvmField val playbackStatus = PlaybackStatus()
    @JvmField val ktvState: PlaybackStatus = playbackStatus

    /** The karaoke settings panel's account line: the cached profile (getMe) and the signed-in name. */
    @JvmField val meStore: SessionManager = accountRepository
    @JvmField val session: SessionStore = sessionStore

    companion object {
        @JvmStatic
        fun from(context: Context): AppContainer = (context.applicationContext as ClientApp).container

        @JvmStatic
        fun get(context: Context): AppContainer = from(context)

        @JvmStatic
        fun of(context: Context): AppContainer = from(context)

        /** The services of the process's container. */
        @JvmStatic
        fun getDependencies(context: Context): AppDependencies = from(context).dependencies

        /** The exit dialog's account lines: [indent], a label and the value, for the account name ("--" when blank) and the MAC. */
        @JvmStatic
        fun buildAccountInfoText(context: Context, indent: String): CharSequence {
            val container = from(context)
            val name = container.sessionStore.username.orEmpty().ifBlank { "--" }
            val mac = container.device.getInfo().mac.replace(":", "").uppercase(java.util.Locale.ROOT)
            return listOf(
                indent + context.getString(com.dralera.client.R.string.account_info_name, name),
                indent + context.getString(com.dralera.client.R.string.account_info_mac, mac),
            ).joinToString("\n")
        }

        /** The iTV home's name for [buildAccountInfoText] (CorexHomeActivity). */
        @JvmStatic
        fun formatText(context: Context, indent: String): CharSequence = buildAccountInfoText(context, indent)

        /** Runs block in scope after delayMs. */
        @JvmStatic
        fun schedule(scope: CoroutineScope, delayMs: Long, block: suspend () -> Unit): Job =
            scope.launch {
                delay(delayMs)
                block()
            }

        /** Runs block once owner has stayed resumed for delayMs, again after each restart (ScopedLaunchTask; SyncManager.scheduleRefresh). */
        @JvmStatic
        fun launchTimed(owner: LifecycleOwner, delayMs: Long, block: suspend () -> Unit): Job =
            owner.lifecycleScope.launch { app.sync.ScopedLaunchTask(owner, delayMs, block).execute(this) }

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

        /**
         * Tells the backend that [vodId] was added to or removed from the account's favourites, then
         * takes the server's list (SyncManager.refreshVod), so a sync that was under way keeps no stale copy.
         */
        @JvmStatic
        fun notifyFavoriteChanged(context: Context, vodId: Long, favorite: Boolean) {
            val container = from(context)
            container.scope.launch {
                runCatching { container.updater.refreshVod(vodId, favorite) }
            }
        }

        /** Hands every session event of the poller to onEvent while owner is at least started. */
        @JvmStatic
        fun observe(owner: LifecycleOwner, poller: app.poll.HeartbeatPoller, onEvent: (app.poll.AccountEvent) -> Unit): Job =
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    poller.events.collect { event -> if (event is app.poll.AccountEvent) onEvent(event) }
                }
            }
    }
}

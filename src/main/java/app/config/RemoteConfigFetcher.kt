/*
 * Fetches app config from the API, keyed by caller-supplied params, the app's version code and the
 * current snapshot's version. A changed config is saved to the "remote_config" preferences,
 * published as the global snapshot, and then announced through the optional callback. Blank
 * params, a failed request or an unchanged config all yield false, and nothing is stored.
 */
package app.config

import android.content.Context
import android.content.SharedPreferences
import app.api.model.AppConfigResp
import app.api.model.startTimedRequest
import app.box.ApiService
import app.box.RequestKind
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class RemoteConfigFetcher(
    ctx: Context,
    apiClient: ApiService,
    configParamsProvider: () -> String,
    refreshScope: CoroutineScope,
    onConfigUpdated: (suspend () -> Unit)?,
) {
    private val apiClient: ApiService = apiClient
    private val configParamsProvider: () -> String = configParamsProvider
    /** The scope of the refreshes that a heartbeat's config version asks for (ConfigVersionListener). */
    @JvmField
    val scope: CoroutineScope? = refreshScope
    private val onConfigUpdated: (suspend () -> Unit)? = onConfigUpdated
    /**
     * This is null if the package lookup throws, and it is passed to fetchConfig as null.
     */
    private val versionCode: Int? = runCatching {
        @Suppress("DEPRECATION")
        ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionCode
    }.getOrNull()

    @JvmField
    val prefs: SharedPreferences =
        ctx.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    // Returns true only when a new config was fetched and stored.
    suspend fun refreshConfig(): Boolean {
        val params = configParamsProvider().trim()
        if (params.isBlank()) return false

        val response: AppConfigResp? = try {
            startTimedRequest(RequestKind.PERIODIC) {
                apiClient.fetchConfig(params, versionCode, RemoteConfig.snapshot.get().version)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation propagates; any other
            // exception is treated as a failed fetch and returns false.
            throw e
        } catch (e: Exception) {
            null
        }
        if (response == null) return false

        if (response.notModified) return false

        // A response with no params is stored and published as an empty JSON object.
        val data = response.params ?: JSONObject()
        val version = response.configVersion

        prefs.edit()
            .putString("config_version", version)
            .putString("config_params", data.toString())
            .apply()

        // The snapshot is replaced before the callback runs, so the callback reads the new config.
        RemoteConfig.snapshot.set(RemoteConfigSnapshot(version, data))
        onConfigUpdated?.invoke()
        return true
    }
}

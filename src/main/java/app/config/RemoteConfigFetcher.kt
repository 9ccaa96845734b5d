package app.config

import android.content.Context
import android.content.SharedPreferences
import app.api.model.AppConfigResp
import app.api.model.startTimedRequest
import app.box.ApiService
import app.box.AuthMode
import app.box.BoxApiClient
import app.config2.SettingsSupplier
import app.scope.AppScope
import com.dralera.client.ui.ktv.CacheRefreshTask
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class RemoteConfigFetcher(
    ctx: Context,
    apiClient: BoxApiClient,
    configParamsProvider: SettingsSupplier,
    refreshScope: AppScope,
    onConfigUpdated: CacheRefreshTask?,
) {
    private val apiClient: ApiService = apiClient
    private val configParamsProvider: () -> String = configParamsProvider
    private val refreshScope: CoroutineScope = refreshScope
    private val onConfigUpdated: (suspend () -> Unit)? = onConfigUpdated
    private val prefs: SharedPreferences =
        ctx.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    // Returns true only when a new config was fetched and stored.
    suspend fun refreshConfig(): Boolean {
        val params = configParamsProvider().trim()
        // A blank parameter string skips the request and reports no update.
        if (params.isBlank()) return false

        val response: AppConfigResp? = try {
            startTimedRequest(AuthMode.PERIODIC) { apiClient.fetchConfig(params) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops; any other failure counts as no
            // update.
            throw e
        } catch (e: Exception) {
            null
        }
        if (response == null) return false

        // A not-modified reply leaves stored prefs and snapshot untouched.
        if (response.notModified) return false

        // A missing payload is stored as "{}".
        val data = response.image_lease_deadline ?: JSONObject()
        val version = response.image_starter

        prefs.edit()
            .putString("config_version", version)
            .putString("config_params", data.toString())
            .apply()

        RemoteConfigStore.snapshot.set(RemoteConfigSnapshot(version, data))
        // The callback runs only after prefs and snapshot hold the new config; apply() writes to
        // disk asynchronously.
        onConfigUpdated?.invoke()
        return true
    }
}

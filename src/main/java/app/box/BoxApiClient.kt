/*
 * Wraps a box backend's JSON-over-HTTP API in suspend functions: each one builds a path and an
 * optional JSON payload, sends it through a single shared OkHttp client, and maps the reply into
 * model objects. Endpoint methods call request, which moves to the IO dispatcher and may make one
 * more attempt. performRequest adds the base URL, session and tenant headers and a language
 * header, then hands the call to execute, which turns OkHttp's callback into a suspending call.
 * The providers are read again on every call, so a new token, locale or base URL applies to the
 * next request. refreshFailoverEndpoint reads a registration file at most once a minute and
 * reports a different backend through onFailoverResolved; the client never rewrites its own base
 * URL.
 */
package app.box

import jsonutil.JsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import misc.ParseUtils
import app.api.model.KtvArtist
import app.api.model.KtvSong
import app.config2.RegistrationFileProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.ConnectionSpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import app.api.model.RecoverResp
import app.api.model.BootstrapResp
import app.api.model.DeviceItem
import app.api.model.CastMember
import app.api.model.CatchupUrl
import app.api.model.DeviceProfile
import app.api.model.EmailStateResponse
import app.api.model.VodEpisode
import app.api.model.EpgProgram
import app.api.model.CloudChannelFavorite
import app.api.model.CloudVodFavorite
import app.api.model.VodFilterOptions
import app.api.model.GeoCountryResp
import app.api.model.VodGroupedCategory
import app.api.model.HeartbeatResp
import app.api.model.HumanVerificationChallengeResp
import model.HumanVerificationResult
import model.KtvArtistQuery
import model.KtvCategory
import model.KtvMeta
import model.KtvOption
import model.KtvPage
import model.KtvPlayback
import model.KtvSongQuery
import app.api.model.LoginResp
import app.api.model.PayOrderCreateResp
import app.api.model.PayOrderStatusResp
import app.api.model.PayProduct
import app.api.model.PlayAuthorization
import app.api.model.RecoveryCodeRegenerateResp
import app.api.model.RechargeRedeemResp
import app.api.model.ReferralResp
import app.api.model.ReferralInvitedItem
import app.api.model.AppConfigResp
import app.api.model.PlaybackResumeItem
import app.api.model.VodSectionItem
import app.api.model.TimeshiftUrl
import app.api.model.TrialActivateResp
import app.api.model.MeResp
import model.VocalChannel
import app.api.model.VodCategoryBundle
import app.api.model.VodCategory
import model.VodCategoryParser
import app.api.model.VodDetail
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import model.VodParsers
import app.api.model.VodSection
import org.json.JSONArray
import org.json.JSONObject
import java.net.Proxy
import java.net.URLEncoder
import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * Every provider is a function rather than a value, so config, token, instance key, device profile
 * and locale are read fresh on each request. onFailoverResolved may be null; in that case a new
 * failover backend is detected but nobody is told. The interceptors are added to the single OkHttp
 * client built in init, and they also apply to the failover registration fetch.
 */
class BoxApiClient(
    val baseConfigProvider: () -> ApiConfig,
    val tokenProvider: () -> String?,
    val instanceKeyProvider: () -> String?,
    val deviceProfileProvider: () -> DeviceProfile?,
    val localeProvider: () -> String?,
    val onFailoverResolved: ((ChannelFailoverPayload) -> Unit)?,
    interceptors: List<okhttp3.Interceptor>
) : ApiService {

    companion object {
        /**
         * Shared by every PUT and POST body. If parsing the literal ever failed, the value would
         * be null and bodies would go out without a content type instead of the constructor
         * throwing.
         */
        @JvmField
        val JSON_MEDIA_TYPE: okhttp3.MediaType? = try {
            "application/json; charset=utf-8".toMediaType()
        } catch (error: IllegalArgumentException) {
            null
        }

        @JvmStatic
        fun normalizeBaseUrl(url: String): String {
            val trimmed = url.trim()
            if (trimmed.isBlank()) {
                return ""
            }
            return util.DimensionUtil.normalizeUrl(
                if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) "https://" + trimmed else trimmed
            ).trimEnd('/')
        }

        /**
         * Returns null for a null or blank value, keeps absolute http/https values as they are,
         * and otherwise joins the value to the base with exactly one slash. For example, base B/
         * and value /p.jpg give B/p.jpg.
         */
        @JvmStatic
        fun resolvePosterUrl(value: String?, baseUrl: String): String? {
            val trimmed = value?.trim() ?: ""
            if (trimmed.isBlank()) {
                return null
            }
            return if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
                baseUrl.trimEnd('/') + "/" + trimmed.trimStart('/')
            } else {
                trimmed
            }
        }

        /**
         * Writes the device identity into a request body in place. The id, model and firmware are
         * always written. The package name, uuid, signature and serial-source path are written
         * only when non-blank, and the version code only when positive, so the server sees an
         * absent key rather than an empty or zero value. login, redeemCard, the recovery calls,
         * activateTrial and heartbeat all share this layout.
         */
        @JvmStatic
        fun putDeviceInfo(json: JSONObject, device: DeviceProfile) {
            val signals = device.signals
            Objects.toString(signals.keys)
            json.put("device_id", device.deviceId)
            json.put("device_model", device.deviceModel)
            json.put("firmware_version", device.firmwareVersion)
            val appPackageName = device.appPackageName
            if (!appPackageName.isBlank()) {
                json.put("app_package_name", appPackageName)
            }
            val appVersionCode = device.appVersionCode
            if (appVersionCode > 0) {
                json.put("app_version_code", appVersionCode)
            }
            val signature = device.appSignatureSha256
            if (signature != null && !signature.isBlank()) {
                json.put("app_signature_sha256", signature)
            }
            // The build details go in a nested device_build object. The fingerprint is cut to its
            // first 180 characters, so a longer one is sent truncated.
            val buildJson = JSONObject()
            val build = device.deviceBuild
            buildJson.put("model", build.model)
            buildJson.put("brand", build.brand)
            buildJson.put("manufacturer", build.manufacturer)
            buildJson.put("product", build.product)
            buildJson.put("fingerprint", build.fingerprint.take(180))
            json.put("device_build", buildJson)
            val uuid = device.uuid
            if (!uuid.isBlank()) {
                json.put("uuid", uuid)
            }
            // The signals map is sent as one nested object, built from the map's entries, and is
            // left out entirely when the map is empty.
            if (!signals.isEmpty()) {
                json.put("signals", JSONObject(signals))
            }
            val snSourcePath = device.snSourcePath
            if (snSourcePath != null && !snSourcePath.isBlank()) {
                json.put("sn_source_path", snSourcePath)
            }
        }

        /** Reads a list payload that is either a bare array or an object wrapping one. */
        @JvmStatic
        fun extractArray(body: String): JSONArray {
            // Never throws on bad input. Empty text, the literal null, an unparsable array, or an
            // unparsable object all yield an empty array, so callers such as getNotices,
            // getEpisodes and getEpg see no rows instead of an error.
            val trimmed = body.trim()
            if (trimmed.length == 0 || trimmed == "null") {
                return JSONArray()
            }
            if (trimmed.startsWith("[")) {
                val parsed = runCatching { JSONArray(trimmed) }
                return if (parsed.exceptionOrNull() != null) JSONArray() else parsed.getOrThrow()
            }
            // An object body is searched for items, then list, then messages, and the first array
            // found wins. For example, {"list":[…]} yields that list, while an object whose array
            // sits under any other key yields an empty array.
            val json = runCatching { JSONObject(trimmed) }.getOrNull() ?: return JSONArray()
            val array = json.optJSONArray("items") ?: json.optJSONArray("list") ?: json.optJSONArray("messages")
            return array ?: JSONArray()
        }

        /**
         * Validates paging before any request is made: page must be at least 1 and pageSize must
         * be 1 to 200, otherwise an IllegalArgumentException is thrown.
         */
        @JvmStatic
        fun ktvPagedPath(path: String, page: Int, pageSize: Int, params: List<Pair<String, Any?>>): String {
            if (page <= 0 || 1 > pageSize || pageSize >= 201) {
                throw IllegalArgumentException("Invalid KTV pagination")
            }
            // Parameters whose value is null or prints blank are dropped. Values are URL-encoded
            // and keys are written as given. For example, path /x, page 2, size 20 and params
            // [kw="a b", sort=null] give /x?page=2&page_size=20&kw=a+b.
            val present = params.filter { it.second != null && !it.second.toString().isBlank() }
            return path + "?page=" + page + "&page_size=" + pageSize +
                present.joinToString("") { (key, value) -> "&" + key + "=" + URLEncoder.encode(value.toString(), "utf-8") }
        }
    }

    /** Told about API errors of requests that report them (AppDependencies' SessionHandler kind 0). */
    var refreshListener: ((HttpApiException) -> Unit)? = null

    /**
     * Time of the last failover lookup attempt. It is set before the fetch starts, so a failed
     * lookup also blocks another one for a full minute. It is written only inside the failoverLock
     * block.
     */
    @Volatile
    var lastFailoverCheckMillis: Long = 0

    /**
     * Source of the failover registration location. Setting it to null turns failover off:
     * refreshFailoverEndpoint then returns false without any network call.
     */
    var failoverSourceProvider: (() -> ChannelFailoverRegistration?)? = { RegistrationFileProvider.instance.b() as ChannelFailoverRegistration }
    /**
     * One client for the whole instance, so every request and the failover fetch share its
     * connection pool, timeouts and interceptors.
     */
    val httpClient: OkHttpClient
    /**
     * Declared false, so getVodBundles always sorts bundles by sortOrder.
     */
    val keepServerOrder: Boolean = false
    /**
     * Declared null, so withNavigation returns every path unchanged.
     */
    val navigation: String? = null
    /**
     * Guards only the check-and-set of lastFailoverCheckMillis, so that concurrent callers within
     * the same minute let at most one lookup through.
     */
    val failoverLock: Any = Any()

    /**
     * Builds the HTTP client: it skips any system proxy, waits 5 seconds to connect and 15 seconds
     * between reads, and follows HTTPS redirects.
     */
    init {
        val builder = OkHttpClient.Builder()
        builder.proxy(Proxy.NO_PROXY)
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(5L, unit)
        builder.readTimeout(15L, unit)
        builder.followSslRedirects(true)
        builder.connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
        // Interceptors run in list order for every call made through httpClient.
        interceptors.forEach { builder.addInterceptor(it) }
        httpClient = builder.build()
    }

    /**
     * Builds and sends one HTTP request and returns whatever ResponseParser produces for it. There
     * is no retry here; the retry happens in request. The headers depend on withAuth, withTenant
     * and the current locale.
     */
    suspend fun performRequest(
        method: String,
        path: String,
        body: JSONObject?,
        withAuth: Boolean,
        withTenant: Boolean
    ): Any? {
        val config = baseConfigProvider()
        // The base URL loses its trailing slashes and the path is appended as is, so paths must
        // begin with a slash. For example, base B/ and path /api/x give B/api/x.
        val url = config.baseUrl.trimEnd('/') + path
        val builder = Request.Builder()
        builder.url(url)
        // A null token sends no Authorization header, and a blank or null instance key sends no
        // X-Instance-Key. Calls made before sign-in, such as login or bootstrap, pass withAuth
        // false so that neither is sent.
        if (withAuth) {
            val token = tokenProvider()
            if (token != null) {
                builder.header("Authorization", "Bearer " + token)
            }
            val instanceKey = instanceKeyProvider()?.takeIf { !it.isBlank() }
            if (instanceKey != null) {
                builder.header("X-Instance-Key", instanceKey)
            }
        }
        // The tenant slug header is sent only when withTenant is true and the configured slug is
        // non-blank.
        if (withTenant) {
            val tenantSlug = config.tenantSlug
            if (!tenantSlug.isBlank()) {
                builder.header("X-Tenant-Slug", tenantSlug)
            }
        }
        // The locale is reduced to one of three language tags. Exactly zh, or a value starting
        // with zh-cn, zh-sg or zh-hans, gives zh-CN. A value starting with zh-tw, zh-hk, zh-mo or
        // zh-hant gives zh-TW. Anything else gives en-US. For example, zh-HK lowercases to zh-hk
        // and gives zh-TW, and fr-FR gives en-US. A null or blank locale sends no header.
        val locale = localeProvider()
        if (locale != null) {
            val trimmed = locale.trim()
            val language = if (trimmed.isBlank()) {
                null
            } else {
                val lower = trimmed.lowercase(Locale.ROOT)
                if (lower == "zh" || lower.startsWith("zh-cn") || lower.startsWith("zh-sg") ||
                    lower.startsWith("zh-hans")
                ) {
                    "zh-CN"
                } else if (lower.startsWith("zh-tw") || lower.startsWith("zh-hk") ||
                    lower.startsWith("zh-mo") || lower.startsWith("zh-hant")
                ) {
                    "zh-TW"
                } else {
                    "en-US"
                }
            }
            if (language != null) {
                builder.header("Accept-Language", language)
            }
        }
        // Sent on every request, signed in or not.
        builder.header("X-Box-Proto", "1.0")
        // GET has no body. PUT and POST send the JSON text, or an empty body with the JSON type
        // when body is null. DELETE sends an empty body with no type. Any other method throws
        // IllegalStateException before a call is made.
        when (method) {
            "GET" -> builder.method("GET", null)
            "PUT" -> builder.method("PUT", (body?.toString() ?: "").toRequestBody(JSON_MEDIA_TYPE))
            "POST" -> builder.method("POST", (body?.toString() ?: "").toRequestBody(JSON_MEDIA_TYPE))
            "DELETE" -> builder.method("DELETE", ByteArray(0).toRequestBody(null))
            else -> throw IllegalStateException("unsupported " + method)
        }
        val request = builder.build()
        // A FailoverConfig element in the calling coroutine's context overrides the timeout.
        // Otherwise it is 600000 ms, which is ten minutes.
        val timeoutMs = coroutineContext[FailoverConfig.FAILOVER_SPEC]?.timeoutMs ?: 600000L
        return execute(request, ResponseParser(this, method, path, timeoutMs))
    }

    /** Looks up a replacement base URL, at most once a minute. */
    suspend fun refreshFailoverEndpoint(): Boolean {
        val now = System.currentTimeMillis()
        // The timestamp is checked and set in one step under the lock, so when two coroutines
        // arrive together only the first passes within the same 60 000 ms window.
        synchronized(failoverLock) {
            if (now - lastFailoverCheckMillis < 60000L) {
                return false
            }
            lastFailoverCheckMillis = now
        }
        // The registration source is read after the throttle has passed, so a null source still
        // uses up the minute.
        val source = failoverSourceProvider?.invoke() ?: return false
        // Any failure, including a null result failing the cast, becomes a failed Result.
        // Cancellation is rethrown below, and every other error makes this method return false.
        val result = runCatching { fetchFailoverEndpoint(source) as ChannelFailoverPayload }
        val error = result.exceptionOrNull()
        if (error != null && error is CancellationException) {
            throw error
        }
        val endpoint = result.getOrNull() ?: return false
        // Both sides are normalized the same way (the endpoint inside parseFailoverResponse), so a
        // change only in a trailing slash or in the scheme being written out does not count as a
        // new backend.
        val current = normalizeBaseUrl(baseConfigProvider().baseUrl)
        if (endpoint.baseUrl == current) {
            return false
        }
        // Only reports the new backend. Applying it is up to the callback's owner, and the change
        // shows up here once baseConfigProvider starts returning it. The method returns true even
        // when no callback is set.
        onFailoverResolved?.invoke(endpoint)
        return true
    }

    /**
     * The entry point for endpoint methods. It runs on Dispatchers.IO and returns the response as
     * text. With the defaults, a call sends the token and tenant headers and reports API errors.
     */
    suspend fun request(
        method: String,
        path: String,
        body: JSONObject? = null,
        withAuth: Boolean = true,
        withTenant: Boolean = true,
        reportErrors: Boolean = true
    ): String = withContext(Dispatchers.IO) {
        // A failure that RetryingRequest flags as transient refreshes the failover base URL and
        // tries once more.
        val retryFlag = Ref.BooleanRef()
        // Both attempts share retryFlag. Cancellation is never retried. Whatever the second
        // attempt throws reaches the caller, because the second call has no catch around it.
        try {
            RetryingRequest(retryFlag, true, this@BoxApiClient, method, path, body, reportErrors, withAuth, withTenant).invoke()
        } catch (error: Exception) {
            if (error is CancellationException || !retryFlag.element) {
                throw error
            }
            RetryingRequest(retryFlag, true, this@BoxApiClient, method, path, body, reportErrors, withAuth, withTenant).invoke()
        }
    }

    /**
     * Sends a single attempt on the caller's dispatcher, skipping the IO switch and the retry in
     * request. It expects ResponseParser to yield a String; any other result fails the cast.
     */
    suspend fun sendRequest(method: String, path: String, body: JSONObject?, withAuth: Boolean, withTenant: Boolean): String =
        performRequest(method, path, body, withAuth, withTenant) as String

    /**
     * Subject to the same once-a-minute throttle as refreshFailoverEndpoint.
     */
    suspend fun refreshFailoverBaseUrl(): Boolean = refreshFailoverEndpoint()

    /** Reads one KTV song of a songs page. */
    val ktvSongParser: (JSONObject) -> KtvSong = { json ->
        val artists = json.optJSONArray("artists")
        val names = if (artists != null) {
            (0 until artists.length()).mapNotNull { index ->
                (artists.optJSONObject(index)?.optString("name") ?: artists.optString(index)).takeIf { !it.isBlank() }
            }
        } else {
            // An artists array gives one name per entry, taken from an object's name field or from
            // a plain string entry, and blank names are dropped. For example, ["A", {"name":"B"},
            // ""] gives [A, B]. With no array, artist_name or else artist gives at most one name.
            // The id and title fields are required; the getters throw when they are missing.
            listOfNotNull(JsonUtils.optStringOrNull("artist_name", json) ?: JsonUtils.optStringOrNull("artist", json))
        }
        KtvSong(json.getLong("id"), json.getString("title"), names, JsonUtils.optIntOrNull("duration", json), null)
    }

    /**
     * Reads the failover registration file: the backend from data, domain, baseUrl or backendUrl
     * (possibly quoted or Base64), else the whole body; then tenant slug, app key and activation code.
     */
    fun parseFailoverResponse(response: Response, sourceUrl: String): ChannelFailoverPayload {
        // A non-2xx status fails with an IOException whose message carries the status code, and
        // the body is not read.
        if (!response.isSuccessful) {
            throw java.io.IOException("failover_http_" + response.code)
        }
        // The body is read once here. The JSON is parsed again below from this same text, because
        // the Response body cannot be read twice.
        val body = (response.body?.string() ?: "").trim()
        var backendText = ""
        if (!body.isBlank()) {
            // Non-JSON text, or JSON in which data, domain, baseUrl and backendUrl are all blank,
            // falls back to the whole body, so a plain-text file holding just the backend address
            // also works.
            val json = runCatching { JSONObject(body) }.getOrNull()
            val backendValue = listOf("data", "domain", "baseUrl", "backendUrl")
                .map { json?.optString(it) ?: "" }
                .firstOrNull { !it.isBlank() } ?: body
            var backend = backendValue.trim()
            // Removes one pair of surrounding double quotes, as found in a JSON-string body. A
            // single quote character alone is left in place.
            if (backend.length >= 2 && backend.startsWith("\"") && backend.endsWith("\"")) {
                backend = backend.substring(1, backend.length - 1)
            }
            // Line breaks are removed before the check. Text that fits the Base64 character set
            // and padding is decoded as UTF-8. When the decode fails or yields only whitespace,
            // the text is kept as it was.
            val decoded = runCatching {
                val compact = backend.replace("\n", "").replace("\r", "")
                if (!compact.matches(Regex("[A-Za-z0-9+/]+={0,2}"))) ""
                else String(android.util.Base64.decode(compact, 0), Charsets.UTF_8).trim()
            }.getOrDefault("")
            if (!decoded.isBlank()) {
                backend = decoded
            }
            backendText = backend
        }
        val baseUrl = normalizeBaseUrl(backendText)
        if (baseUrl.isBlank()) {
            throw IllegalArgumentException("failover_backend_empty")
        }
        val json2 = runCatching { JSONObject(body) }.getOrNull()
        // Prefers the camelCase key and falls back to the snake_case one; the result is trimmed.
        // When neither key is present, or the body is not JSON, the field is "".
        fun field(camel: String, snake: String): String {
            val value = json2?.optString(camel) ?: ""
            return (if (value.isBlank()) json2?.optString(snake) ?: "" else value).trim()
        }
        // sourceUrl records the registration address that produced this payload.
        return ChannelFailoverPayload(
            baseUrl,
            field("tenantSlug", "tenant_slug"),
            field("appApiKey", "app_api_key"),
            field("activationCode", "activation_code"),
            sourceUrl
        )
    }

    /**
     * Blank or null filters are left out of the query. Bad paging throws from ktvPagedPath before
     * any request is sent.
     */
    suspend fun getKtvSongs(query: KtvSongQuery): KtvPage {
        val params = listOf(
            "language" to query.language,
            "category_id" to query.categoryId,
            "artist_id" to query.artistId,
            "word_count" to query.wordCount,
            "initial" to query.initial,
            "sort" to query.sort
        )
        val path = ktvPagedPath("/api/box/v1/ktv/songs", query.page, query.pageSize, params)
        val json = JSONObject(request("GET", path))
        return KtvPage.fromJson(json, ktvSongParser)
    }

    /**
     * The password and device info go in the body, and no token is attached because none exists
     * yet; the tenant header is still sent.
     */
    suspend fun login(username: String, password: String, device: DeviceProfile): LoginResp {
        val payload = JSONObject()
        payload.put("username", username)
        payload.put("password", password)
        putDeviceInfo(payload, device)
        // A missing token becomes "", and missing numeric ids become 0 through optLong.
        val json = JSONObject(request("POST", "/api/box/v1/auth/login", payload, withAuth = false))
        return LoginResp(
            JsonUtils.optStringOrNull("token", json) ?: "",
            json.optLong("expires_at"),
            json.optLong("end_user_id"),
            json.optLong("device_id"),
            JsonUtils.readString("instance_key", json),
            JsonUtils.optStringOrNull("username", json),
            JsonUtils.optStringOrNull("recovery_code", json)
        )
    }

    /**
     * Reads the signed-in account. isValid uses this call as its session probe.
     */
    suspend fun getProfile(): MeResp {
        val json = JSONObject(request("GET", "/api/box/v1/me"))
        val endUserId = json.optLong("end_user_id")
        val username = json.optString("username")
        // org.json's isNull is also true for an absent key, so both nickname and expires_at are
        // null when missing as well as when explicitly null. expires_at is kept as text.
        val nickname = if (json.isNull("nickname")) null else json.optString("nickname")
        val expiresAt = if (json.isNull("expires_at")) null else json.optString("expires_at")
        val deviceLimit = json.optInt("device_limit")
        val recoveryCode = JsonUtils.optStringOrNull("recovery_code", json)
        val email = JsonUtils.optStringOrNull("email", json)
        val emailVerified = json.optBoolean("email_verified", false)
        return MeResp(endUserId, username, nickname, expiresAt, deviceLimit, recoveryCode, email, emailVerified)
    }

    /**
     * Reads the referral code and the list of people invited by the current account.
     */
    suspend fun getReferral(): ReferralResp {
        val json = JSONObject(request("GET", "/api/box/v1/me/referral"))
        val data = json.optJSONObject("data")
        json.has("invited_count")
        val invitedCount = json.opt("invited_count")
        json.has("awaiting_email_count")
        val awaitingEmailCount = json.opt("awaiting_email_count")
        data?.has("invited_count")
        val dataInvitedCount = data?.opt("invited_count")
        data?.has("awaiting_email_count")
        val dataAwaitingEmailCount = data?.opt("awaiting_email_count")
        val pendingDays = json.opt("pending_days")
        val issuedDays = json.opt("issued_days")
        val keys = json.keys().asSequence().toList().sorted()
        Objects.toString(invitedCount)
        Objects.toString(awaitingEmailCount)
        Objects.toString(dataInvitedCount)
        Objects.toString(dataAwaitingEmailCount)
        Objects.toString(pendingDays)
        Objects.toString(issuedDays)
        keys.toString()
        // A missing invited array gives an empty list. Entries that are not objects are read as
        // empty objects, so they still produce a row.
        val invited = json.optJSONArray("invited") ?: JSONArray()
        val code = JsonUtils.optStringOrNull("code", json) ?: ""
        // The count comes from the top-level invited_count, defaulting to 0, and not from the
        // nested data object.
        val count = json.optInt("invited_count", 0)
        val invitees = (0 until invited.length()).map { index ->
            val item = invited.optJSONObject(index) ?: JSONObject()
            val usernameMasked = JsonUtils.optStringOrNull("username_masked", item) ?: ""
            val boundAt = JsonUtils.optStringOrNull("bound_at", item)
            var status = JsonUtils.optStringOrNull("status", item) ?: ""
            // A blank or missing status is shown as pending.
            if (status.isBlank()) {
                status = "pending"
            }
            ReferralInvitedItem(usernameMasked, boundAt, status)
        }
        val referrerMasked = JsonUtils.optStringOrNull("referrer_masked", json)
        return ReferralResp(
            code,
            count,
            ArrayList(invitees),
            referrerMasked,
            json.optInt("pending_days", 0),
            json.optInt("issued_days", 0),
            json.optInt("awaiting_email_count", 0)
        )
    }

    /**
     * Expects a bare JSON array. A wrapped list, or an entry that is not an object, throws
     * JSONException, unlike the calls that go through extractArray.
     */
    suspend fun getDevices(): List<DeviceItem> {
        val array = JSONArray(request("GET", "/api/box/v1/me/devices"))
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            val deviceId = item.optLong("device_id")
            val macAddress = item.optString("mac_address")
            val lastLoginAt = JsonUtils.optStringOrNull("last_login_at", item)
            val isCurrent = item.optBoolean("is_current", false)
            val isShare = item.optBoolean("is_share", false)
            DeviceItem(deviceId, macAddress, lastLoginAt, isCurrent, isShare)
        }
    }

    /** Tries the signed-in notices, then the anonymous ones, then the public tenant messages. */
    suspend fun getNotices(): List<*> {
        val token = tokenProvider()
        // A blank token counts as no token, so the first request is then anonymous.
        val hasToken = !(token ?: "").isBlank()
        val notices = extractArray(request("GET", "/api/box/v1/notice", withAuth = hasToken))
        if (notices.length() > 0) {
            return (0 until notices.length()).map { ParseUtils.parseNotice(notices.getJSONObject(it)) }
        }
        // The anonymous retry is made only when the first request was signed in; otherwise it
        // would repeat the same call.
        if (hasToken) {
            val anonymous = extractArray(request("GET", "/api/box/v1/notice", withAuth = false))
            if (anonymous.length() > 0) {
                return (0 until anonymous.length()).map { ParseUtils.parseNotice(anonymous.getJSONObject(it)) }
            }
        }
        // The public fallback sends no tenant header and passes the slug as an encoded query
        // parameter instead. The result of this request is returned even when it is empty.
        val tenantSlug = baseConfigProvider().tenantSlug.trim()
        val path = if (tenantSlug.isBlank()) {
            "/api/box/v1/public/messages"
        } else {
            "/api/box/v1/public/messages?tenant_slug=" + URLEncoder.encode(tenantSlug, "utf-8")
        }
        // extractArray accepts a bare array or a wrapped one. getJSONObject still throws if an
        // entry is not an object.
        val messages = extractArray(request("GET", path, withAuth = false, withTenant = false))
        return (0 until messages.length()).map { ParseUtils.parseNotice(messages.getJSONObject(it)) }
    }

    /**
     * Creates an order for one product and one payment type, using the signed-in session.
     */
    suspend fun createPayOrder(productId: Long, payType: String): PayOrderCreateResp {
        val payload = JSONObject()
        payload.put("product_id", productId)
        payload.put("pay_type", payType)
        val json = JSONObject(request("POST", "/api/box/v1/pay/orders", payload))
        val orderNo = json.optString("order_no")
        val qrContent = json.optString("qr_content")
        // When the server leaves them out, source defaults to qrcode, currency to CNY and days to
        // 0.
        val source = json.optString("source", "qrcode")
        val payExpiresAt = JsonUtils.optStringOrNull("pay_expires_at", json)
        val productName = json.optString("product_name")
        val amount = json.optString("amount")
        val currency = json.optString("currency", "CNY")
        val days = json.optInt("days", 0)
        return PayOrderCreateResp(orderNo, qrContent, source, payExpiresAt, productName, amount, currency, days)
    }

    /**
     * orderNo is appended to the path as given. A missing status reads as pending.
     */
    suspend fun getPayOrder(orderNo: String): PayOrderStatusResp {
        val json = JSONObject(request("GET", "/api/box/v1/pay/orders/" + orderNo))
        val number = json.optString("order_no")
        val status = json.optString("status", "pending")
        val newExpiresAt = JsonUtils.optStringOrNull("new_expires_at", json)
        return PayOrderStatusResp(number, status, newExpiresAt)
    }

    /**
     * Returns the products and the accepted payment-type codes, in that order.
     */
    suspend fun getPayProducts(): Pair<List<PayProduct>, List<String>> {
        val json = JSONObject(request("GET", "/api/box/v1/pay/products"))
        val items = json.optJSONArray("items") ?: JSONArray()
        val payTypes = json.optJSONArray("pay_types") ?: JSONArray()
        // Entries that are not objects are skipped instead of failing the whole list.
        val products = (0 until items.length()).mapNotNull { index ->
            val item = items.optJSONObject(index) ?: return@mapNotNull null
            val id = item.optLong("id")
            val name = item.optString("name")
            val days = item.optInt("days", 0)
            val price = item.optString("price")
            val currency = item.optString("currency", "CNY")
            val description = JsonUtils.optStringOrNull("description", item)
            PayProduct(id, name, days, price, currency, description)
        }
        // Blank or non-string pay types are dropped.
        val types = (0 until payTypes.length()).mapNotNull { index ->
            payTypes.optString(index).takeIf { !it.isBlank() }
        }
        return Pair(products, types)
    }

    /**
     * Asks the server to authorize one channel's playback and returns the stream address with its
     * timing fields.
     */
    suspend fun authorizeChannelPlay(channelId: Long, reason: String): PlayAuthorization {
        val payload = JSONObject().put("reason", reason)
        val path = "/api/box/v1/channels/" + channelId + "/play-authorization"
        val json = JSONObject(request("POST", path, payload))
        val id = json.optLong("channel_id")
        val streamUrl = JsonUtils.optStringOrNull("stream_url", json) ?: ""
        val backupUrl = JsonUtils.optStringOrNull("backup_url", json)
        val streamType = json.optString("stream_type", "hls")
        val isExternal = json.optBoolean("is_external", false)
        val isTimeshift = json.optBoolean("is_timeshift", false)
        // expires_at and refresh_after are null when absent or explicitly null, so callers can
        // tell that no timing was given apart from 0.
        val expiresAt = if (json.has("expires_at") && !json.isNull("expires_at")) json.optLong("expires_at") else null
        val refreshAfter =
            if (json.has("refresh_after") && !json.isNull("refresh_after")) json.optLong("refresh_after") else null
        return PlayAuthorization(id, streamUrl, backupUrl, streamType, isExternal, isTimeshift, expiresAt, refreshAfter)
    }

    /** The live lineup: partitions, their categories and channels (urls=0 leaves stream URLs out). */
    suspend fun getLineup(includeUrls: Boolean): List<app.api.model.CategoryGroup> =
        kotlinx.coroutines.coroutineScope { FetchLineup(includeUrls, this@BoxApiClient).invoke(this) }

    /**
     * The flag is false when the modules object has no playback_feedback key.
     */
    suspend fun isPlaybackFeedbackEnabled(): Boolean {
        val body = request("GET", "/api/box/v1/me/modules")
        return JSONObject(body).optBoolean("playback_feedback", false)
    }

    /**
     * Reads the list of positions at which playback can be resumed.
     */
    suspend fun getResumeList(): List<PlaybackResumeItem> {
        val array = JSONArray(request("GET", "/api/box/v1/playback/resume"))
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            // Entries that are not objects, or whose vod_id is missing or not positive, are
            // skipped.
            val vodId = item.optLong("vod_id").takeIf { it > 0L } ?: return@mapNotNull null
            val title = item.optString("title")
            // sub_id must be positive. The position may be 0, as in a title that was just started,
            // while the duration must be positive. Each of them is null when missing. For example,
            // {"vod_id":5,"position_seconds":0} gives position 0 and duration null.
            val subId = item.optLong("sub_id").takeIf { !item.isNull("sub_id") && it > 0L }
            val position = item.optInt("position_seconds").takeIf { !item.isNull("position_seconds") && it >= 0 }
            val duration = item.optInt("duration_seconds").takeIf { !item.isNull("duration_seconds") && it > 0 }
            // Relative poster paths are resolved against the current base URL. A blank poster
            // becomes null.
            val poster = resolvePosterUrl(item.optString("poster"), baseConfigProvider().baseUrl)
            val watchedAt = item.optString("watched_at").takeIf { !it.isBlank() }
            PlaybackResumeItem(vodId, title, subId, position, duration, poster, watchedAt)
        }
    }

    /**
     * Reads the user's stored preferences as key/value strings.
     */
    suspend fun getPrefs(): Map<String, String> {
        val json = JSONObject(request("GET", "/api/box/v1/prefs"))
        // Every value is turned into a string with optString, so nested objects arrive as their
        // JSON text. Keys keep the JSONObject's iteration order.
        return json.keys().asSequence().associateWith { json.optString(it) }
    }

    /**
     * Redeems a recharge card. The request is sent without the token and tenant headers; the app
     * API key in the body takes their place.
     */
    suspend fun redeemCard(
        cardNumber: String,
        cardPassword: String,
        appApiKey: String,
        device: DeviceProfile
    ): RechargeRedeemResp {
        val payload = JSONObject()
        payload.put("card_number", cardNumber)
        payload.put("card_password", cardPassword)
        payload.put("app_api_key", appApiKey)
        putDeviceInfo(payload, device)
        // Missing numeric fields become 0 through optLong and optInt.
        val json = JSONObject(
            request("POST", "/api/box/v1/recharge/redeem", payload, withAuth = false, withTenant = false)
        )
        val planDays = json.optInt("plan_days")
        val newExpiresAt = json.optLong("new_expires_at")
        val accountType = json.optString("account_type")
        val endUserId = json.optLong("end_user_id")
        val deviceId = json.optLong("device_id")
        val subscriptionExpiresAt = json.optLong("subscription_expires_at")
        val token = json.optString("token")
        // A blank token means the server issued none, and it is reported as null.
        val newToken = if (token.isBlank()) null else token
        val username = JsonUtils.optStringOrNull("username", json)
        return RechargeRedeemResp(planDays, newExpiresAt, accountType, endUserId, deviceId, subscriptionExpiresAt, newToken, username)
    }

    /**
     * Recovers the account bound to this device, using only the app key and the device info.
     */
    suspend fun recoverAccount(appApiKey: String, device: DeviceProfile): RecoverResp {
        val payload = JSONObject()
        payload.put("app_api_key", appApiKey)
        putDeviceInfo(payload, device)
        // Sent without the token and tenant headers.
        val json = JSONObject(
            request("POST", "/api/box/v1/auth/recover", payload, withAuth = false, withTenant = false)
        )
        return RecoverResp.fromJson(json)
    }

    /**
     * Recovers an account with a recovery code. viaShareCode selects the share-code login endpoint
     * instead of recover-by-code; both take the same body.
     */
    suspend fun recoverByCode(
        appApiKey: String,
        recoveryCode: String,
        device: DeviceProfile,
        viaShareCode: Boolean
    ): RecoverResp {
        val payload = JSONObject()
        payload.put("app_api_key", appApiKey)
        payload.put("recovery_code", recoveryCode)
        putDeviceInfo(payload, device)
        val path = if (viaShareCode) "/api/box/v1/auth/share-code-login" else "/api/box/v1/auth/recover-by-code"
        // Unlike recoverAccount, this request keeps the tenant header.
        val json = JSONObject(request("POST", path, payload, withAuth = false))
        return RecoverResp.fromJson(json)
    }

    /**
     * Asks the server to issue a new recovery code for the signed-in account.
     */
    suspend fun regenerateRecoveryCode(): RecoveryCodeRegenerateResp {
        // POSTs an empty object "{}" as the body. recovery_code is null if the reply lacks it.
        val json = JSONObject(request("POST", "/api/box/v1/me/recovery-code/regenerate", JSONObject()))
        return RecoveryCodeRegenerateResp(JsonUtils.optStringOrNull("recovery_code", json))
    }

    /**
     * type is URL-encoded into the query; nothing is read from the reply.
     */
    suspend fun removeFavorite(type: String, itemId: Long) {
        request("DELETE", "/api/box/v1/favorites?type=" + URLEncoder.encode(type, "utf-8") + "&item_id=" + itemId)
    }

    /** The time-shift address under the live player's name (TimeshiftWindowJob, TimeshiftWindowCoroutine). */
    suspend fun fetchTimeshift(channelId: Long, start: Long, end: Long?): TimeshiftUrl = getTimeshiftUrl(channelId, start, end)

    /**
     * Requests a time-shift address for a channel, starting from start and optionally ending at
     * end.
     */
    suspend fun getTimeshiftUrl(channelId: Long, start: Long, end: Long?): TimeshiftUrl {
        val base = "/api/box/v1/channels/" + channelId + "/timeshift?start=" + start
        // The end parameter is left out when end is null. For example, channel 7, start 100 and no
        // end give /api/box/v1/channels/7/timeshift?start=100.
        val path = if (end != null) base + "&end=" + end else base
        val json = JSONObject(request("GET", path))
        val url = json.optString("url")
        val expiresAt = json.optLong("expires_at")
        val windowStart = json.optLong("window_start")
        val edge = json.optLong("edge")
        // live_available defaults to true when missing. The other numeric fields default to 0.
        val liveAvailable = json.optBoolean("live_available", true)
        return TimeshiftUrl(url, expiresAt, windowStart, edge, liveAvailable)
    }

    /**
     * Activates a trial for this device. Referral, e-mail, e-mail code and human-verification pass
     * are each sent only when non-blank.
     */
    suspend fun activateTrial(
        appApiKey: String,
        device: DeviceProfile,
        referralCode: String?,
        hvPass: String?,
        email: String?,
        emailCode: String?
    ): TrialActivateResp {
        val referral = referralCode?.takeIf { !it.isBlank() }
        val emailValue = email?.takeIf { !it.isBlank() }
        val code = emailCode?.takeIf { !it.isBlank() }
        // A human-verification pass is only sent when no e-mail code is given.
        val pass = hvPass?.takeIf { !it.isBlank() && code == null }
        val payload = JSONObject()
        payload.put("app_api_key", appApiKey)
        putDeviceInfo(payload, device)
        // Takes the serial from the device_sn signal. A non-string value there fails the cast.
        val serial = device.signals["device_sn"] as String?
        if (serial != null) {
            val sn = serial.takeIf { !it.isBlank() }
            if (sn != null) {
                payload.put("sn", sn)
            }
        }
        if (pass != null) {
            payload.put("hv_pass", pass)
        }
        if (emailValue != null) {
            payload.put("email", emailValue)
        }
        if (code != null) {
            payload.put("email_code", code)
        }
        // The same referral code is sent under four key spellings.
        if (referral != null) {
            payload.put("referral_code", referral)
            payload.put("referralCode", referral)
            payload.put("invite_code", referral)
            payload.put("inviteCode", referral)
        }
        payload.keys().asSequence().toList().sorted().joinToString(",")
        if (referral != null && !referral.isBlank()) {
            val trimmed = referral.trim()
            if (trimmed.length <= 4) {
                "*".repeat(trimmed.length)
            } else {
                trimmed.take(2)
                trimmed.takeLast(2)
                "*".repeat(trimmed.length - 4)
            }
        }
        // Sent without the token and tenant headers. An HttpApiException reaches the caller
        // unchanged.
        try {
            val json = JSONObject(
                request("POST", "/api/box/v1/auth/trial-activate", payload, withAuth = false, withTenant = false)
            )
            return TrialActivateResp.fromJson(json)
        } catch (error: HttpApiException) {
            throw error
        }
    }

    /**
     * Checks for an app upgrade, sending the device's package and version when they are known.
     */
    suspend fun checkUpgrade(): BootstrapResp {
        val device = deviceProfileProvider()
        // The package name, a positive version code and the device id must all be present for the
        // query to be added; otherwise the bare check path is sent.
        val path = if (device != null && !device.appPackageName.isBlank() && device.appVersionCode > 0 &&
            !device.deviceId.isBlank()
        ) {
            "/api/box/v1/upgrade/check?package_name=" + URLEncoder.encode(device.appPackageName, "utf-8") +
                "&version_code=" + device.appVersionCode + "&device_id=" + URLEncoder.encode(device.deviceId, "utf-8")
        } else {
            "/api/box/v1/upgrade/check"
        }
        // The request carries no token but keeps the tenant header. Relative URLs in the reply are
        // resolved against the current base URL.
        val json = JSONObject(request("GET", path, withAuth = false))
        val baseUrl = baseConfigProvider().baseUrl
        return BootstrapResp.fromJson(baseUrl, json)
    }

    /**
     * verified is false when the reply lacks it.
     */
    suspend fun verifyEmail(code: String): EmailStateResponse {
        val payload = JSONObject().put("code", code)
        val json = JSONObject(request("POST", "/api/box/v1/me/email/verify", payload))
        return EmailStateResponse(JsonUtils.optStringOrNull("email", json), json.optBoolean("verified", false))
    }

    /**
     * Requests one page of the VOD list, with optional filters.
     */
    suspend fun getVodPage(
        page: Int,
        pageSize: Int,
        contentType: String?,
        keyword: String?,
        categoryId: Long?,
        year: Int?,
        yearFrom: Int?,
        yearTo: Int?,
        country: String?,
        genre: String?
    ): Pair<List<VodItem>, Int> {
        // The page size is capped at 200 but has no lower bound, and page is sent as given.
        var path = "/api/box/v1/vod?page=" + page + "&page_size=" + (if (pageSize <= 200) pageSize else 200)
        if (contentType != null && !contentType.isBlank()) {
            path = path + "&content_type=" + URLEncoder.encode(contentType, "utf-8")
        }
        if (keyword != null && !keyword.isBlank()) {
            path = path + "&keyword=" + URLEncoder.encode(keyword, "utf-8")
        }
        if (categoryId != null && categoryId > 0L) {
            path = path + "&category_id=" + categoryId
        }
        if (year != null && year > 0) {
            path = path + "&year=" + year
        }
        if (yearFrom != null && yearFrom > 0) {
            path = path + "&year_from=" + yearFrom
        }
        if (yearTo != null && yearTo > 0) {
            path = path + "&year_to=" + yearTo
        }
        if (country != null && !country.isBlank()) {
            path = path + "&country=" + URLEncoder.encode(country, "utf-8")
        }
        // Filters are added only when positive or non-blank. For example, page 1, size 500,
        // keyword "a b" and year 0 give /api/box/v1/vod?page=1&page_size=200&keyword=a+b, plus the
        // navigation parameter when one is set.
        val finalPath = withNavigation(
            if (genre != null && !genre.isBlank()) path + "&genre=" + URLEncoder.encode(genre, "utf-8") else path
        )
        val json = JSONObject(request("GET", finalPath))
        val items = json.optJSONArray("items") ?: JSONArray()
        val baseUrl = baseConfigProvider().baseUrl
        val list = (0 until items.length()).map { VodParsers.parseItem(baseUrl, items.getJSONObject(it)) }
        // Returns the parsed items together with the server's total, which is 0 when missing.
        return Pair(list, json.optInt("total"))
    }

    suspend fun getVodCategories(): List<VodCategory> {
        // Flattens the cleaned, sorted bundles into one list. distinctBy keeps the first
        // occurrence, so a category found in two bundles stays with the one that sorts first.
        val bundles = getVodBundles()
        return bundles.flatMap { it.categories }
            .filter { it.id > 0L && !it.name.isBlank() }
            .distinctBy { it.id }
    }

    /**
     * Reads the VOD categories, grouped into bundles.
     */
    suspend fun getVodBundles(): List<VodCategoryBundle> {
        // The response must be a bare array; anything else throws JSONException.
        val array = JSONArray(request("GET", withNavigation("/api/box/v1/vod/categories")))
        if (array.length() == 0) {
            return emptyList()
        }
        val baseUrl = baseConfigProvider().baseUrl
        // Only the first element decides the format. A later element in the other format is then
        // read as if it matched.
        val first = array.optJSONObject(0)
        // Newer servers group categories into bundles; older ones send a flat category list.
        val bundles: List<VodCategoryBundle> =
            if (first != null && first.has("bundle_id") || first != null && first.has("categories")) {
                (0 until array.length()).mapNotNull { index ->
                    val item = array.optJSONObject(index) ?: return@mapNotNull null
                    // A bundle with no categories array gets an empty one, and the cleanup below
                    // then drops it.
                    val categories = item.optJSONArray("categories") ?: JSONArray()
                    val bundleId = item.optLong("bundle_id")
                    val bundleName = item.optString("bundle_name")
                    val sortOrder = item.optInt("sort_order", 0)
                    // The image is the first non-blank value among the listed keys, in that order,
                    // resolved against the base URL.
                    val image = JsonUtils.resolveUrl(
                        JsonUtils.firstNonBlank(
                            JsonUtils.optStringOrNull("image_url", item),
                            JsonUtils.optStringOrNull("image", item),
                            JsonUtils.optStringOrNull("logo_url", item),
                            JsonUtils.optStringOrNull("logo", item),
                            JsonUtils.optStringOrNull("icon_url", item),
                            JsonUtils.optStringOrNull("icon", item),
                            JsonUtils.optStringOrNull("cover_url", item),
                            JsonUtils.optStringOrNull("cover", item),
                            JsonUtils.optStringOrNull("poster_url", item),
                            JsonUtils.optStringOrNull("poster", item),
                            JsonUtils.optStringOrNull("bundle_image_url", item),
                            JsonUtils.optStringOrNull("bundle_logo_url", item),
                            JsonUtils.optStringOrNull("bundle_cover_url", item)
                        ),
                        baseUrl
                    )
                    // Children that are not objects are skipped, and each remaining child is
                    // parsed by VodCategoryParser.
                    val children = (0 until categories.length()).mapNotNull { childIndex ->
                        categories.optJSONObject(childIndex)?.let { VodCategoryParser.parse(baseUrl, it) }
                    }
                    VodCategoryBundle(bundleId, bundleName, sortOrder, image, children)
                }
            } else {
                val categories = (0 until array.length()).mapNotNull { index ->
                    array.optJSONObject(index)?.let { VodCategoryParser.parse(baseUrl, it) }
                }
                // The flat format is wrapped in a single bundle with id 0, sort order 0, no image
                // and a fixed non-blank name, so it survives the name filter below.
                listOf(VodCategoryBundle(0L, "\u70b9\u64ad", 0, null, categories))
            }
        // Inside each bundle, categories with a non-positive id or a blank name are dropped and
        // duplicate ids keep their first entry. A bundle left with a blank name or no categories
        // is removed.
        val cleaned = bundles.map { bundle ->
            val categories = bundle.categories
                .filter { it.id > 0L && !it.name.isBlank() }
                .distinctBy { it.id }
            VodCategoryBundle(bundle.bundleId, bundle.bundleName, bundle.sortOrder, bundle.imageUrl, categories)
        }.filter { !it.bundleName.isBlank() && !it.categories.isEmpty() }
        // sortedBy is stable, so bundles that share a sortOrder keep the server's order.
        return if (!keepServerOrder) cleaned.sortedBy { it.sortOrder } else cleaned
    }

    /**
     * Adds one item of the given type to the account's favorites.
     */
    suspend fun addFavorite(type: String, itemId: Long) {
        val payload = JSONObject()
        payload.put("type", type)
        payload.put("item_id", itemId)
        request("POST", "/api/box/v1/favorites", payload)
    }

    /**
     * Reads the full details of one VOD title.
     */
    suspend fun getVodDetail(vodId: Long): VodDetail {
        val json = JSONObject(request("GET", "/api/box/v1/vod/" + vodId))
        val baseUrl = baseConfigProvider().baseUrl
        val id = json.optLong("id")
        val title = json.optString("title")
        val originalTitle = JsonUtils.optStringOrNull("original_title", json)
        val description = JsonUtils.optStringOrNull("description", json)
        val contentType = json.optString("content_type", "movie")
        val playUrl = JsonUtils.optStringOrNull("play_url", json)
        val hasPlayUrl = json.optBoolean("has_play_url")
        val releaseYear = JsonUtils.optIntOrNull("release_year", json)
        val runtimeMinutes = JsonUtils.optIntOrNull("runtime_minutes", json)
        // Ratings are null when absent or explicitly null, so a missing rating is not shown as
        // 0.0.
        val ratingImdb = if (json.has("rating_imdb") && !json.isNull("rating_imdb")) json.optDouble("rating_imdb") else null
        val ratingDouban =
            if (json.has("rating_douban") && !json.isNull("rating_douban")) json.optDouble("rating_douban") else null
        val genres = JsonUtils.optStringList("genres", json)
        val directors = JsonUtils.optStringList("directors", json)
        // Entries that are not objects are skipped. An empty or missing cast list gives null.
        val castArray = if (json.has("cast") && !json.isNull("cast")) json.optJSONArray("cast") else null
        val cast = if (castArray != null) {
            val members = ArrayList<CastMember>()
            val length = castArray.length()
            for (index in 0 until length) {
                val member = castArray.optJSONObject(index)
                if (member != null) {
                    val name = member.optString("name")
                    val character = JsonUtils.optStringOrNull("character", member)
                    members.add(CastMember(name, character))
                }
            }
            // Only the cast names reach VodDetail; the character values read above are dropped.
            if (!members.isEmpty()) members else null
        } else {
            null
        }
        val countries = JsonUtils.optStringList("country", json)
        val languages = JsonUtils.optStringList("language", json)
        val seriesStatus = json.optString("series_status", "unknown")
        val totalEpisodes = JsonUtils.optIntOrNull("total_episodes_expected", json)
        val trailerUrl = JsonUtils.optStringOrNull("trailer_url", json)
        val sprite = VodParsers.parseSprite(json.optJSONObject("sprite"))
        // The portrait poster is the first non-blank of these keys, in this order, resolved
        // against the base URL.
        val portrait = JsonUtils.resolveUrl(
            JsonUtils.firstNonBlank(
                JsonUtils.optStringOrNull("poster_portrait_url", json),
                JsonUtils.optStringOrNull("poster_url", json),
                JsonUtils.optStringOrNull("poster", json),
                JsonUtils.optStringOrNull("poster_path", json),
                JsonUtils.optStringOrNull("cover", json),
                JsonUtils.optStringOrNull("cover_url", json),
                JsonUtils.optStringOrNull("thumbnail", json),
                JsonUtils.optStringOrNull("thumb_url", json)
            ),
            baseUrl
        )
        // The landscape image has its own chain of keys and is null when all of them are blank.
        val landscape = JsonUtils.resolveUrl(
            JsonUtils.firstNonBlank(
                JsonUtils.optStringOrNull("poster_landscape_url", json),
                JsonUtils.optStringOrNull("hero_image_url", json),
                JsonUtils.optStringOrNull("hero_url", json),
                JsonUtils.optStringOrNull("backdrop_url", json)
            ),
            baseUrl
        )
        // Copies each list into a new ArrayList and keeps null lists as null.
        return VodDetail(
            id, title, originalTitle, description, contentType, playUrl, hasPlayUrl, releaseYear, runtimeMinutes,
            ratingImdb, ratingDouban, genres?.let { ArrayList(it) }, directors?.let { ArrayList(it) },
            cast?.let { members -> ArrayList(members.map { it.name }) }, countries?.let { ArrayList(it) },
            languages?.let { ArrayList(it) }, seriesStatus, totalEpisodes,
            trailerUrl, portrait, landscape, sprite
        )
    }

    /**
     * Fetches the app's remote configuration, sending the version already known so the server can
     * answer that nothing changed.
     */
    override suspend fun fetchConfig(appApiKey: String, versionCode: Int?, knownVersion: String?): AppConfigResp {
        // app_api_key is always sent. version_code is added when positive and known_version when
        // non-blank. For example, key k and version 12 give app_api_key=k&version_code=12.
        val query = buildList {
            add("app_api_key=" + URLEncoder.encode(appApiKey, "utf-8"))
            if (versionCode != null && versionCode > 0) {
                add("version_code=" + versionCode)
            }
            if (knownVersion != null && !knownVersion.isBlank()) {
                add("known_version=" + URLEncoder.encode(knownVersion, "utf-8"))
            }
        }.joinToString("&")
        // Sent without the token and tenant headers, so it also works before sign-in.
        val json = JSONObject(request("GET", "/api/box/v1/config?" + query, withAuth = false, withTenant = false))
        // params is null when absent or null, which is the usual case for a not_modified reply.
        return AppConfigResp(
            JsonUtils.readString("config_version", json),
            json.optBoolean("not_modified", false),
            if (!json.isNull("params") && json.has("params")) json.optJSONObject("params") else null,
            json.optLong("server_time")
        )
    }

    /**
     * Reads the episodes of one VOD title.
     */
    suspend fun getEpisodes(vodId: Long): List<VodEpisode> {
        // Accepts a bare array or a wrapped one, but getJSONObject throws on an entry that is not
        // an object.
        val array = extractArray(request("GET", "/api/box/v1/vod/" + vodId + "/episodes"))
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            val id = item.optLong("id")
            val parentId = item.optLong("vod_id")
            val season = item.optInt("season")
            val episode = item.optInt("episode")
            val title = JsonUtils.optStringOrNull("title", item)
            val playUrl = item.optString("play_url")
            val duration = JsonUtils.optIntOrNull("duration", item)
            val stillUrl = JsonUtils.optStringOrNull("still_url", item)
            val overview = JsonUtils.optStringOrNull("overview", item)
            val sprite = VodParsers.parseSprite(item.optJSONObject("sprite"))
            VodEpisode(id, parentId, season, episode, title, playUrl, duration, stillUrl, overview, sprite)
        }
    }

    /**
     * Reads the account's favorite VOD titles.
     */
    suspend fun getFavoriteVods(): List<CloudVodFavorite> {
        val array = JSONArray(request("GET", "/api/box/v1/favorites?type=vod"))
        val baseUrl = baseConfigProvider().baseUrl
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            // Entries that are not objects, or that lack a positive vod_id, are skipped.
            val vodId = item.optLong("vod_id").takeIf { it > 0L } ?: return@mapNotNull null
            val title = item.optString("title")
            val poster = resolvePosterUrl(item.optString("poster"), baseUrl)
            val subCount = item.optInt("sub_count")
            CloudVodFavorite(subCount, vodId, title, poster)
        }
    }

    /**
     * Turns OkHttp's asynchronous callback into a suspending call. The handler runs on OkHttp's
     * callback thread, and its return value or exception becomes the caller's result.
     */
    suspend fun execute(request: Request, handler: (Response) -> Any?): Any? =
        suspendCancellableCoroutine { continuation ->
            val call = httpClient.newCall(request)
            // Cancelling the coroutine cancels the HTTP call, so the in-flight request is stopped
            // as well.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                // Network failures resume the caller with the IOException itself.
                override fun onFailure(call: Call, e: java.io.IOException) {
                    continuation.resumeWith(Result.failure(e))
                }

                override fun onResponse(call: Call, response: Response) {
                    // The handler's result, or what it throws, resumes the caller.
                    continuation.resumeWith(runCatching { response.use { handler(it) } })
                }
            })
        }

    /**
     * Reads the filter choices offered for the VOD list.
     */
    suspend fun getFilterOptions(categoryId: Long?): VodFilterOptions {
        // categoryId is appended whenever it is non-null, including 0 or negative values.
        val query = categoryId?.let { "?category_id=" + it } ?: ""
        val json = JSONObject(request("GET", withNavigation("/api/box/v1/vod/filter-options" + query)))
        // Without a years object, both bounds are null. Missing country or genre lists become
        // empty lists.
        val years = json.optJSONObject("years")
        val minYear = if (years != null) JsonUtils.optIntOrNull("min", years) else null
        val maxYear = if (years != null) JsonUtils.optIntOrNull("max", years) else null
        val countries = JsonUtils.optStringList("countries", json) ?: emptyList()
        val genres = JsonUtils.optStringList("genres", json) ?: emptyList()
        return VodFilterOptions(minYear, maxYear, countries, genres)
    }

    /**
     * Binds an e-mail address to the signed-in account.
     */
    suspend fun bindEmail(email: String, hvPass: String?): EmailStateResponse {
        val payload = JSONObject()
        payload.put("email", email)
        // hv_pass is sent only when non-blank.
        if (hvPass != null && !hvPass.isBlank()) {
            payload.put("hv_pass", hvPass)
        }
        val json = JSONObject(request("POST", "/api/box/v1/me/email/bind", payload))
        return EmailStateResponse(JsonUtils.optStringOrNull("email", json), json.optBoolean("verified", false))
    }

    /**
     * Reads one category's VOD titles, grouped into sections.
     */
    suspend fun getGroupedVod(categoryId: Long): VodGroupedCategory {
        val json = JSONObject(request("GET", "/api/box/v1/vod/grouped?category_id=" + categoryId))
        val baseUrl = baseConfigProvider().baseUrl
        val sections = json.optJSONArray("sections") ?: JSONArray()
        val id = json.optLong("category_id")
        val name = json.optString("category_name")
        val groups = (0 until sections.length()).mapNotNull { index ->
            val section = sections.optJSONObject(index) ?: return@mapNotNull null
            val items = section.optJSONArray("items") ?: JSONArray()
            val key = section.optString("key")
            val title = section.optString("title")
            val vods = (0 until items.length()).mapNotNull { itemIndex ->
                items.optJSONObject(itemIndex)?.let { VodParsers.parseItem(baseUrl, it) }
            }
            // Each item is parsed once by VodParsers.parseItem and then copied field by field into
            // the lighter VodSectionItem.
            VodGroupedSection(key, title, vods.map { item ->
                VodSectionItem(
                    item.id, item.title, item.contentType, item.hasPlayUrl, item.playUrl, item.posterUrl,
                    item.posterLandscapeUrl, item.releaseYear, item.ratingImdb, item.seriesStatus,
                    item.totalEpisodesExpected, item.isUpdating, item.episodeCount
                )
            })
        }
        return VodGroupedCategory(id, name, ArrayList(groups))
    }

    /**
     * Sent without the token and tenant headers. Relative URLs in the reply are resolved against
     * the current base URL.
     */
    override suspend fun bootstrap(): BootstrapResp {
        val json = JSONObject(request("GET", "/api/box/v1/bootstrap", withAuth = false, withTenant = false))
        val baseUrl = baseConfigProvider().baseUrl
        return BootstrapResp.fromJson(baseUrl, json)
    }

    /**
     * Reads the VOD home sections. The response must be a bare array; section entries that are not
     * objects are skipped.
     */
    suspend fun getVodSections(): List<VodSection> {
        val array = JSONArray(request("GET", "/api/box/v1/vod/sections"))
        val baseUrl = baseConfigProvider().baseUrl
        return (0 until array.length()).mapNotNull { index ->
            val section = array.optJSONObject(index) ?: return@mapNotNull null
            val items = section.optJSONArray("items") ?: JSONArray()
            val sectionId = section.optLong("section_id")
            val sectionTitle = section.optString("title")
            val entries = (0 until items.length()).mapNotNull { itemIndex ->
                val item = items.optJSONObject(itemIndex) ?: return@mapNotNull null
                val id = item.optLong("id")
                // The title is the first non-blank of these name keys, or "" when none is present.
                val title = JsonUtils.firstNonBlank(
                    JsonUtils.optStringOrNull("title", item),
                    JsonUtils.optStringOrNull("name", item),
                    JsonUtils.optStringOrNull("vod_name", item),
                    JsonUtils.optStringOrNull("movie_name", item),
                    JsonUtils.optStringOrNull("program_name", item),
                    JsonUtils.optStringOrNull("display_name", item)
                ) ?: ""
                val contentType = item.optString("content_type", "movie")
                val hasPlayUrl = item.optBoolean("has_play_url")
                // play_url is null when missing or explicitly null.
                val playUrl = if (item.isNull("play_url")) null else item.optString("play_url")
                val poster = JsonUtils.resolveUrl(
                    JsonUtils.firstNonBlank(
                        JsonUtils.optStringOrNull("poster_url", item),
                        JsonUtils.optStringOrNull("poster", item),
                        JsonUtils.optStringOrNull("poster_path", item),
                        JsonUtils.optStringOrNull("cover", item),
                        JsonUtils.optStringOrNull("cover_url", item),
                        JsonUtils.optStringOrNull("thumbnail", item),
                        JsonUtils.optStringOrNull("thumb_url", item)
                    ),
                    baseUrl
                )
                val landscape = JsonUtils.resolveUrl(
                    JsonUtils.firstNonBlank(
                        JsonUtils.optStringOrNull("poster_landscape_url", item),
                        JsonUtils.optStringOrNull("hero_image_url", item),
                        JsonUtils.optStringOrNull("hero_url", item),
                        JsonUtils.optStringOrNull("backdrop_url", item)
                    ),
                    baseUrl
                )
                // Each optional number is null when absent or null, instead of 0.
                val releaseYear = if (item.isNull("release_year")) null else item.optInt("release_year")
                val ratingImdb = if (item.isNull("rating_imdb")) null else item.optDouble("rating_imdb")
                val seriesStatus = item.optString("series_status", "unknown")
                val totalEpisodes =
                    if (item.isNull("total_episodes_expected")) null else item.optInt("total_episodes_expected")
                val isUpdating = item.optBoolean("is_updating", false)
                val episodeCount = if (item.isNull("episode_count")) null else item.optInt("episode_count")
                VodSectionItem(
                    id, title, contentType, hasPlayUrl, playUrl, poster, landscape, releaseYear, ratingImdb,
                    seriesStatus, totalEpisodes, isUpdating, episodeCount
                )
            }
            VodSection(sectionId, sectionTitle, entries)
        }
    }

    /** The similar titles under the VOD detail's name (SimilarLoadContinuation). */
    suspend fun fetchSimilarVod(vodId: Long, limit: Int?): List<VodItem> = getSimilarVod(vodId, limit)

    /**
     * Reads titles similar to the given VOD.
     */
    suspend fun getSimilarVod(vodId: Long, limit: Int?): List<VodItem> {
        // limit is clamped to 1..30 and left out when null. For example, 50 gives limit=30 and 0
        // gives limit=1.
        val clamped = limit?.coerceIn(1, 30)
        val path = if (clamped == null) {
            "/api/box/v1/vod/" + vodId + "/similar"
        } else {
            "/api/box/v1/vod/" + vodId + "/similar?limit=" + clamped
        }
        // Only the items array of the reply object is read; entries that are not objects are
        // skipped.
        val items = JSONObject(request("GET", path)).optJSONArray("items") ?: JSONArray()
        val baseUrl = baseConfigProvider().baseUrl
        return (0 until items.length()).mapNotNull { index ->
            items.optJSONObject(index)?.let { VodParsers.parseItem(baseUrl, it) }
        }
    }

    /** Serializes JSON with sorted object keys so equal payloads give equal text. */
    fun canonicalJson(value: Any?): String = when (value) {
        is JSONObject -> value.keys().asSequence().toList().sorted()
            .joinToString(",", "{", "}") { key -> JSONObject.quote(key) + ":" + canonicalJson(value.opt(key)) }
        is JSONArray -> (0 until value.length())
            .joinToString(",", "[", "]") { index -> canonicalJson(value.opt(index)) }
        // Numbers and booleans print through toString. Null elements inside a container arrive as
        // JSONObject.NULL and also print as null.
        null -> "null"
        is String -> JSONObject.quote(value)
        else -> value.toString()
    }

    /**
     * Adds the navigation value as a query parameter, using ? when the path has no query yet and &
     * otherwise. A null or blank value leaves the path as it is.
     */
    fun withNavigation(path: String): String {
        val value = navigation ?: return path
        val trimmed = value.trim().takeIf { it.length > 0 } ?: return path
        return path + (if (path.indexOf('?') >= 0) '&' else '?') + "navigation=" + URLEncoder.encode(trimmed, "utf-8")
    }

    /**
     * Requests a catch-up address for one program on a channel.
     */
    suspend fun getCatchupUrl(channelId: Long, programId: Long): CatchupUrl {
        val path = "/api/box/v1/channels/" + channelId + "/catchup?program_id=" + programId
        val json = JSONObject(request("GET", path))
        val url = json.optString("url")
        val expiresAt = json.optLong("expires_at")
        // Note the constructor order: the expiry comes first and the URL second.
        return CatchupUrl(expiresAt, url)
    }

    /**
     * Reads the account's favorite channels.
     */
    suspend fun getFavoriteChannels(): List<CloudChannelFavorite> {
        val array = JSONArray(request("GET", "/api/box/v1/favorites?type=channel"))
        return (0 until array.length()).mapNotNull { index ->
            val item = array.optJSONObject(index) ?: return@mapNotNull null
            val channelId = item.optLong("channel_id").takeIf { it > 0L } ?: return@mapNotNull null
            val name = item.optString("name")
            // Entries that are not objects, or that lack a positive channel_id, are skipped. A
            // blank logo becomes null.
            val logo = item.optString("logo").takeIf { !it.isBlank() }
            CloudChannelFavorite(channelId, name, logo)
        }
    }

    /**
     * Reads one page of channels. page and pageSize are sent without checks.
     */
    suspend fun getChannels(page: Int, pageSize: Int, withUrls: Boolean): Pair<List<*>, Int> {
        // urls=0 is added only when stream URLs are not wanted; otherwise the server default
        // applies.
        val path = "/api/box/v1/channels?page=" + page + "&page_size=" + pageSize + (if (withUrls) "" else "&urls=0")
        val json = JSONObject(request("GET", path))
        val items = json.optJSONArray("items") ?: JSONArray()
        val first = items.optJSONObject(0)
        if (first != null) {
            val keys = first.keys().asSequence().toList().sorted()
            val name = first.opt("name")
            val nameEn = first.opt("name_en")
            val nameZhCn = first.opt("name_zh_cn")
            val nameZhTw = first.opt("name_zh_tw")
            val names = first.opt("names")
            val nameI18n = first.opt("name_i18n")
            val localizedNames = first.opt("localized_names")
            keys.toString()
            Objects.toString(name)
            Objects.toString(nameEn)
            Objects.toString(nameZhCn)
            Objects.toString(nameZhTw)
            Objects.toString(names)
            Objects.toString(nameI18n)
            Objects.toString(localizedNames)
        }
        val baseUrl = baseConfigProvider().baseUrl
        // Every item must be a JSON object, and each one is parsed by JsonUtils.parseChannel
        // against the current base URL.
        val channels = (0 until items.length()).map { JsonUtils.parseChannel(baseUrl, items.getJSONObject(it)) }
        // The total is 0 when the reply lacks it.
        return Pair(channels, json.optInt("total"))
    }

    /**
     * Finishes recovery by e-mail, using the code that was sent to the address.
     */
    suspend fun confirmEmailRecovery(
        appApiKey: String,
        email: String,
        code: String,
        device: DeviceProfile
    ): RecoverResp {
        val payload = JSONObject()
        payload.put("app_api_key", appApiKey)
        payload.put("email", email)
        payload.put("code", code)
        putDeviceInfo(payload, device)
        // Sent without the token and tenant headers.
        val json = JSONObject(
            request("POST", "/api/box/v1/auth/email-recover/confirm", payload, withAuth = false, withTenant = false)
        )
        return RecoverResp.fromJson(json)
    }

    /**
     * Reads the program guide for one channel, optionally limited by from and to.
     */
    suspend fun getEpg(channelId: Long, from: Long?, to: Long?): List<EpgProgram> {
        val base = "/api/box/v1/channels/" + channelId + "/epg"
        val params = buildList {
            if (from != null) {
                add("from=" + from)
            }
            if (to != null) {
                add("to=" + to)
            }
        }
        // Only the bounds that are given appear. For example, from 100 and to 200 give
        // /epg?from=100&to=200, and only to=200 gives /epg?to=200.
        val path = if (!params.isEmpty()) base + "?" + params.joinToString("&") else base
        // Accepts a bare array or a wrapped one. Missing start or end times read as 0.
        val array = extractArray(request("GET", path))
        return (0 until array.length()).map { index ->
            val item = array.getJSONObject(index)
            val id = item.optLong("id")
            val title = item.optString("title")
            val start = item.optLong("start")
            val end = item.optLong("end")
            val category = JsonUtils.optStringOrNull("category", item)
            val posterUrl = JsonUtils.optStringOrNull("poster_url", item)
            val catchupable = item.optBoolean("catchupable", false)
            EpgProgram(id, title, start, end, category, posterUrl, catchupable)
        }
    }

    /**
     * Fetches the failover registration file directly, not through performRequest, so it carries
     * no token, tenant or language headers and is never retried. The client's interceptors still
     * apply.
     */
    suspend fun fetchFailoverEndpoint(source: ChannelFailoverRegistration): Any? {
        val prefix = source.configPrefix.trim().trimEnd('/')
        val file = source.registrationFile.trim().removePrefix("/")
        // A blank prefix or file name throws before any network call is made.
        // refreshFailoverEndpoint turns the throw into false.
        if (prefix.isBlank()) {
            throw IllegalArgumentException("failover_config_prefix_blank")
        }
        if (file.isBlank()) {
            throw IllegalArgumentException("failover_registration_file_blank")
        }
        // Exactly one slash joins the two parts. For example, prefix P/ and file /reg.json give
        // P/reg.json.
        val url = prefix + "/" + file
        val builder = Request.Builder()
        builder.url(url)
        builder.method("GET", null)
        builder.header("Accept", "application/json,text/plain,*/*")
        builder.header("User-Agent", "SampleVideo/1.0")
        // The result is the ChannelFailoverPayload built by parseFailoverResponse, which also
        // records this URL.
        return execute(builder.build(), { response -> parseFailoverResponse(response, url) })
    }

    /**
     * Sent without the token and tenant headers.
     */
    suspend fun getGeoCountry(): GeoCountryResp {
        val json = JSONObject(request("GET", "/api/box/v1/geoip/country", withAuth = false, withTenant = false))
        return GeoCountryResp(JsonUtils.readString("country", json), JsonUtils.readString("name", json))
    }

    /**
     * Sends a session heartbeat and returns the server time, plus any replacement token and
     * expiry.
     */
    override suspend fun heartbeat(): HeartbeatResp {
        val payload = JSONObject()
        val device = deviceProfileProvider()
        // Device info is included only when a profile is available; otherwise the body is an empty
        // object.
        if (device != null) {
            putDeviceInfo(payload, device)
        }
        // The poller reports the heartbeat's own failure (SessionManager.handleError), so the listener is not told of it too.
        val json = JSONObject(request("POST", "/api/box/v1/auth/heartbeat", payload, reportErrors = false))
        val serverTime = json.optLong("server_time")
        val newToken = JsonUtils.optStringOrNull("new_token", json)
        // new_expires_at is null when absent or null. new_token is null when the server did not
        // rotate the token.
        val newExpiresAt =
            if (!json.isNull("new_expires_at") && json.has("new_expires_at")) json.optLong("new_expires_at") else null
        val configVersion = JsonUtils.readString("config_version", json)
        return HeartbeatResp(serverTime, newExpiresAt, newToken, configVersion)
    }

    /**
     * Requests a human-verification challenge for an action. Sent without the token and tenant
     * headers.
     */
    suspend fun requestHumanChallenge(appApiKey: String, action: String, deviceId: String): HumanVerificationChallengeResp {
        val payload = JSONObject()
        payload.put("app_api_key", appApiKey)
        payload.put("action", action)
        payload.put("device_id", deviceId)
        val json = JSONObject(
            request(
                "POST",
                "/api/box/v1/security/human-verification/challenge",
                payload,
                withAuth = false,
                withTenant = false
            )
        )
        val sequence = json.optJSONArray("sequence") ?: JSONArray()
        val challengeId = json.optString("challenge_id")
        // Only values 1 to 9 are kept. A non-numeric entry reads as 0 and is dropped, so the
        // sequence may be shorter than the array.
        val digits = (0 until sequence.length()).mapNotNull { index ->
            sequence.optInt(index).takeIf { it in 1..9 }
        }
        // The expiry defaults to 120 when missing. The digits are returned as strings.
        val expiresIn = json.optInt("expires_in", 120)
        return HumanVerificationChallengeResp(challengeId, ArrayList(digits.map { it.toString() }), expiresIn)
    }

    /**
     * Submits the user's answer to a challenge, together with the recorded interactions and device
     * details.
     */
    suspend fun submitHumanVerification(
        appApiKey: String,
        challengeId: String,
        device: DeviceProfile,
        answer: List<*>,
        startedAt: Long,
        completedAt: Long,
        inputMode: String,
        interactions: List<Pair<String, Long>>
    ): HumanVerificationResult {
        // At most the first 200 interactions are sent. When none were recorded, one remote_confirm
        // event at completedAt is sent instead, so the list is never empty.
        var events = interactions.take(200)
        if (events.isEmpty()) {
            events = listOf(Pair("remote_confirm", completedAt))
        }
        val payload = JSONObject()
        payload.put("app_api_key", appApiKey)
        payload.put("challenge_id", challengeId)
        payload.put("device_id", device.deviceId)
        // The answer list becomes a JSON array of its elements, in order.
        payload.put("answer", JSONArray(answer))
        payload.put("started_at", startedAt)
        payload.put("completed_at", completedAt)
        payload.put("input_mode", inputMode)
        val eventArray = JSONArray()
        for (event in events) {
            eventArray.put(JSONObject().put("type", event.first).put("timestamp", event.second))
        }
        payload.put("interactions", eventArray)
        payload.put("device_model", device.deviceModel)
        // os_version carries the device's firmware version.
        payload.put("os_version", device.firmwareVersion)
        val appPackageName = device.appPackageName
        if (!appPackageName.isBlank()) {
            payload.put("app_package_name", appPackageName)
        }
        val appVersionName = device.appVersionName
        if (!appVersionName.isBlank()) {
            payload.put("app_version_name", appVersionName)
        }
        // The device's default time-zone ID is sent at the moment of submission.
        payload.put("client_time_zone", TimeZone.getDefault().id)
        val json = JSONObject(
            request(
                "POST",
                "/api/box/v1/security/human-verification/submit",
                payload,
                withAuth = false,
                withTenant = false
            )
        )
        return HumanVerificationResult(
            json.optBoolean("passed", false),
            JsonUtils.optStringOrNull("hv_pass", json),
            JsonUtils.optStringOrNull("failure_reason", json),
            json.optLong("cooldown_ms", 0L)
        )
    }

    /**
     * Requests one page of an artist's songs. Paging rules come from ktvPagedPath.
     */
    suspend fun getKtvArtistSongs(artistId: Long, page: Int, pageSize: Int): KtvPage {
        val path = ktvPagedPath("/api/box/v1/ktv/artists/" + artistId + "/songs", page, pageSize, emptyList())
        val json = JSONObject(request("GET", path))
        return KtvPage.fromJson(json, ktvSongParser)
    }

    /**
     * Requests one page of KTV artists. Blank region, gender or initial filters are left out.
     */
    suspend fun getKtvArtists(query: KtvArtistQuery): KtvPage {
        val params = listOf("region" to query.region, "gender" to query.gender, "initial" to query.initial)
        val path = ktvPagedPath("/api/box/v1/ktv/artists", query.page, query.pageSize, params)
        val json = JSONObject(request("GET", path))
        val baseUrl = baseConfigProvider().baseUrl
        // Parsing is strict: a missing items, total, page or page_size field throws JSONException.
        val array = json.getJSONArray("items")
        val items = (0 until array.length()).map { KtvArtist.fromJson(array.getJSONObject(it), baseUrl) }
        val total = json.getInt("total")
        val currentPage = json.getInt("page")
        // The page size in the result is the one the server reports, not the one that was
        // requested.
        val pageSize = json.getInt("page_size")
        return KtvPage(items, total, currentPage, pageSize)
    }

    /**
     * Reads the KTV options used for filtering.
     */
    suspend fun getKtvMeta(): KtvMeta {
        val json = JSONObject(request("GET", "/api/box/v1/ktv/meta"))
        // Every field and every array entry is required. Any missing piece throws JSONException
        // instead of giving a partial KtvMeta.
        val enabled = json.getBoolean("enabled")
        val languageArray = json.getJSONArray("languages")
        val languages = ArrayList<KtvOption>(languageArray.length())
        for (index in 0 until languageArray.length()) {
            val item = languageArray.getJSONObject(index)
            languages.add(KtvOption(item.getString("code"), item.getString("label")))
        }
        val categoryArray = json.getJSONArray("categories")
        val categories = ArrayList<KtvCategory>(categoryArray.length())
        for (index in 0 until categoryArray.length()) {
            val item = categoryArray.getJSONObject(index)
            categories.add(KtvCategory(item.getLong("id"), item.getString("label")))
        }
        val regionArray = json.getJSONArray("artist_regions")
        val regions = ArrayList<KtvOption>(regionArray.length())
        for (index in 0 until regionArray.length()) {
            val item = regionArray.getJSONObject(index)
            regions.add(KtvOption(item.getString("value"), item.getString("label")))
        }
        val genderArray = json.getJSONArray("artist_genders")
        val genders = ArrayList<KtvOption>(genderArray.length())
        for (index in 0 until genderArray.length()) {
            val item = genderArray.getJSONObject(index)
            genders.add(KtvOption(item.getString("value"), item.getString("label")))
        }
        val wordCountArray = json.getJSONArray("word_counts")
        val wordCounts = ArrayList<Int>(wordCountArray.length())
        for (index in 0 until wordCountArray.length()) {
            wordCounts.add(wordCountArray.getInt(index))
        }
        return KtvMeta(enabled, languages, categories, regions, genders, wordCounts)
    }

    /**
     * Requests the play address for one KTV song and which vocal channel it uses.
     */
    suspend fun getKtvPlayback(songId: Long): KtvPlayback {
        val json = JSONObject(request("GET", "/api/box/v1/ktv/songs/" + songId + "/play"))
        val playUrl = json.getString("play_url")
        // An empty play address is rejected here, before the vocal channel is read.
        if (playUrl.isBlank()) {
            throw IllegalArgumentException("KTV returned an empty play_url")
        }
        val vocalChannel = json.getString("vocal_channel")
        // Only these four lowercase values are accepted; anything else, including another letter
        // case, throws IllegalStateException.
        val channel = when (vocalChannel) {
            "left" -> VocalChannel.LEFT
            "none" -> VocalChannel.NONE
            "right" -> VocalChannel.RIGHT
            "track" -> VocalChannel.TRACK
            else -> throw IllegalStateException("Unsupported KTV vocal_channel: " + vocalChannel)
        }
        return KtvPlayback(json.getLong("song_id"), playUrl, channel)
    }

    /**
     * Searches KTV songs by keyword, one page at a time.
     */
    suspend fun searchKtvSongs(keyword: String, page: Int, pageSize: Int): KtvPage {
        // A blank keyword is dropped by ktvPagedPath, so the search runs with no kw parameter.
        val path = ktvPagedPath("/api/box/v1/ktv/songs/search", page, pageSize, listOf(Pair("kw", keyword)))
        val json = JSONObject(request("GET", path))
        return KtvPage.fromJson(json, ktvSongParser)
    }

    /** Whether the stored session still opens the account (CheckFlagCoroutine): no token is no session; a refusal throws. */
    suspend fun isValid(): Boolean {
        // A blank token is treated the same as a missing one.
        if (tokenProvider().isNullOrBlank()) return false
        // The profile itself is discarded. Any error it throws, including HttpApiException,
        // reaches the caller.
        getProfile()
        return true
    }

    // The first commit's callers and frames name these calls fetch…; each is the get… call above.
    suspend fun fetchCurrentUser(): MeResp = getProfile()
    suspend fun fetchReferralInfo(): ReferralResp = getReferral()
    /**
     * Only NoticeItem entries are kept; any other parsed value is dropped.
     */
    suspend fun fetchNotices(): List<app.api.model.NoticeItem> = getNotices().filterIsInstance<app.api.model.NoticeItem>()
    suspend fun fetchPayOrder(orderNo: String): PayOrderStatusResp = getPayOrder(orderNo)
    suspend fun fetchPayProducts(): Pair<List<PayProduct>, List<String>> = getPayProducts()
    suspend fun fetchPlaybackFeedbackEnabled(): Boolean = isPlaybackFeedbackEnabled()
    suspend fun fetchResumePlayback(): List<PlaybackResumeItem> = getResumeList()
    suspend fun fetchPrefs(): Map<String, String> = getPrefs()
    suspend fun fetchVodEpisodes(vodId: Long): List<VodEpisode> = getEpisodes(vodId)
    suspend fun fetchMovieFavorites(): List<CloudVodFavorite> = getFavoriteVods()
    suspend fun fetchChannelFavorites(): List<CloudChannelFavorite> = getFavoriteChannels()
    suspend fun fetchKtvSongs(query: KtvSongQuery): KtvPage = getKtvSongs(query)
    suspend fun fetchKtvArtists(query: KtvArtistQuery): KtvPage = getKtvArtists(query)
    suspend fun fetchKtvPlayUrl(songId: Long): KtvPlayback = getKtvPlayback(songId)
    suspend fun fetchKtvArtistSongs(artistId: Long, page: Int, pageSize: Int): KtvPage = getKtvArtistSongs(artistId, page, pageSize)
    /**
     * Uses request's defaults: token and tenant headers are sent, API errors are reported, and the
     * one retry applies.
     */
    suspend fun requestJson(method: String, path: String, payload: JSONObject? = null): String = request(method, path, payload)
}

/*
 * HTTP helpers that talk to the BackendStub directly, bypassing the app's own client.
 * signInOverHttp posts the demo credentials and the caller's device id. It then writes the URL,
 * tenant, token, instance key and an optional app key into the "session" preferences, so the app
 * starts already signed in. reportPlayPosition posts one progress report under its own client
 * session id. The caller supplies the token, typically from such a sign-in.
 */
package com.dralera.client

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment

/** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it (with [appApiKey] when given). */
fun signInOverHttp(baseUrl: String, deviceId: String, appApiKey: String? = null) {
    val connection = URL("$baseUrl/api/box/v1/auth/login").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("X-Tenant-Slug", "test")
    connection.outputStream.use {
        it.write("""{"username":"demo","password":"demo123","device_id":"$deviceId"}""".toByteArray())
    }
    val login = JSONObject(connection.inputStream.bufferedReader().readText())
    // The login fields are accepted either wrapped in a "data" object or at the top level of the
    // reply.
    val body = login.optJSONObject("data") ?: login
    val session = RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
        .putString("backend_url", baseUrl).putString("tenant_slug", "test")
    if (appApiKey != null) session.putString("app_api_key", appApiKey)
    // getString throws when token or instance_key is absent, so a failed login stops the test here
    // instead of storing a partial session.
    session.putString("token", body.getString("token")).putString("instance_key", body.getString("instance_key")).commit()
}

/** Reports a play position of [vodId] to the stand-in as another device of the account would. */
fun reportPlayPosition(baseUrl: String, token: String, vodId: Long, positionSeconds: Int) {
    val connection = URL("$baseUrl/api/box/v1/playback/progress").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.setRequestProperty("Content-Type", "application/json")
    connection.setRequestProperty("X-Tenant-Slug", "test")
    connection.setRequestProperty("Authorization", "Bearer $token")
    connection.outputStream.use {
        // The session id embeds the vod id, so reports for different titles never merge with one
        // another or with the app's own sessions.
        it.write("""{"client_session_id":"other-$vodId","vod_id":$vodId,"watched_delta_seconds":5,"position_seconds":$positionSeconds}""".toByteArray())
    }
    // On any status but 200 the check fails, using the error body as the message, or an empty
    // message when there is none.
    check(connection.responseCode == 200) { connection.errorStream?.bufferedReader()?.readText().orEmpty() }
}

/*
 * Tests the upgrade path in two layers. UpgradeLauncher validates the URL and the hash before
 * starting UpgradeDownloadService. UpgradeDownloader fetches the APK with an OkHttp client into a
 * partial file. The downloader tests replace the network with an interceptor from answering, which
 * returns Responses built by response, so redirects, a wrong hash and a dropped connection happen
 * without a server. Failures arrive as ApkVerificationException, whose reason and retryable flag
 * are asserted, and the partial file is read to see what is kept between attempts.
 */
package com.dralera.client.ui.common

import app.box.ApkVerificationException
import app.box.UpgradeDownloader
import app.upgrade.UpgradeLauncher
import java.io.File
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpgradeDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * 64 upper-case hex characters; the launcher must pass it on in lower case, as checked further
     * down.
     */
    private val sha = "AB".repeat(32)

    @Test
    fun theUpgradeServiceStartsOnlyForAnHttpsUrlWithItsNormalizedHash() {
        // Both rejections happen before anything starts: a plain http URL, then a hash of only
        // four characters.
        assertThrows(IllegalArgumentException::class.java) {
            UpgradeLauncher.launchUpgrade(app, "http://127.0.0.1/app.apk", sha)
        }
        assertThrows(IllegalArgumentException::class.java) {
            UpgradeLauncher.launchUpgrade(app, "https://example.invalid/app.apk", "1234")
        }
        assertNull(shadowOf(app).nextStartedService)

        UpgradeLauncher.launchUpgrade(app, "https://example.invalid/app.apk", sha)
        val started = shadowOf(app).nextStartedService
        assertEquals(UpgradeDownloadService::class.java.name, started.component!!.className)
        assertEquals("ab".repeat(32), started.getStringExtra("sha256"))
    }

    @Test
    fun theDownloaderRefusesPlainHttp() {
        val partial = File(app.cacheDir, "upgrade.part")
        val error = assertThrows(IllegalArgumentException::class.java) {
            // The two trailing lambdas are no-op callbacks; the URL check throws before any
            // request is made.
            UpgradeDownloader(OkHttpClient()).download("http://127.0.0.1/app.apk", "ab".repeat(32), partial, {}, { _, _ -> })
        }
        assertEquals("Upgrade URL must use HTTPS without credentials", error.message)

        // A redirect must stay on HTTPS too: the plain-HTTP hop is never requested.
        val asked = ArrayList<String>()
        // Records each URL it is asked for and answers with a 302 that points at a plain http
        // address.
        val redirecting = answering { request ->
            asked.add(request.url.toString())
            response(request, 302, ByteArray(0)).newBuilder().header("Location", "http://downloads.example/app.apk").build()
        }
        val redirect = assertThrows(ApkVerificationException::class.java) {
            UpgradeDownloader(redirecting).download("https://downloads.example/app.apk", "ab".repeat(32), partial, {}, { _, _ -> })
        }
        assertEquals("insecure_redirect", redirect.reason)
        // Only the https URL reached the interceptor, so the redirect was refused rather than
        // followed.
        assertEquals(listOf("https://downloads.example/app.apk"), asked)
    }

    /**
     * The interceptor never calls chain.proceed, so every request is answered by the lambda and no
     * connection is opened.
     */
    private fun answering(answer: (Request) -> Response) =
        OkHttpClient.Builder().addInterceptor { chain -> answer(chain.request()) }.build()

    /**
     * Minimal response with the given status and body; the body has no media type.
     */
    private fun response(request: Request, code: Int, body: ByteArray) = Response.Builder().request(request)
        .protocol(Protocol.HTTP_1_1).code(code).message("status").body(body.toResponseBody(null)).build()

    @Test
    fun aDownloadIsKeptOnlyWhenItsHashMatches() {
        val apk = "not the published apk".toByteArray()
        // Answers 200 with the same bytes for every request, whatever the URL.
        val host = answering { request -> response(request, 200, apk) }
        val partial = File(app.cacheDir, "upgrade-hash.part")
        val mismatch = assertThrows(ApkVerificationException::class.java) {
            UpgradeDownloader(host).download("https://downloads.example/app.apk", "ab".repeat(32), partial, {}, { _, _ -> })
        }
        // A wrong hash is final (not retried) and leaves nothing to install or resume.
        assertEquals("sha256_mismatch", mismatch.reason)
        assertFalse(mismatch.retryable)
        // File.length() is 0 both for an emptied file and a missing one, so either outcome passes.
        assertEquals(0L, partial.length())

        // Lower-case hex of the real digest, two digits per byte, so this second download matches
        // and the bytes are kept.
        val sha = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { String.format("%02x", it) }
        UpgradeDownloader(host).download("https://downloads.example/app.apk", sha, partial, {}, { _, _ -> })
        assertArrayEquals(apk, partial.readBytes())
    }

    @Test
    fun anInterruptedDownloadResumesFromThePartialFile() {
        val apk = "0123456789".toByteArray()
        val sha = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { String.format("%02x", it) }
        val requests = ArrayList<Request>()
        // The first request gets a body that announces 10 bytes but supplies 5; every later
        // request gets a 206 with bytes 5 to 9. Both answers carry the same ETag.
        val host = answering { request ->
            requests.add(request)
            if (requests.size == 1) {
                // The connection drops after 5 of the 10 announced bytes.
                val cut = object : ResponseBody() {
                    override fun contentType() = null
                    override fun contentLength() = apk.size.toLong()
                    override fun source() = Buffer().write(apk, 0, 5)
                }
                // The ETag given here is what the resumed request must send back as If-Range.
                response(request, 200, ByteArray(0)).newBuilder().body(cut).header("ETag", "\"v1\"").build()
            } else {
                response(request, 206, apk.copyOfRange(5, 10)).newBuilder()
                    .header("Content-Range", "bytes 5-9/10").header("ETag", "\"v1\"").build()
            }
        }
        val partial = File(app.cacheDir, "upgrade-resume.part")
        val cut = assertThrows(ApkVerificationException::class.java) {
            UpgradeDownloader(host).download("https://downloads.example/app.apk", sha, partial, {}, { _, _ -> })
        }
        assertEquals("incomplete_response", cut.reason)
        assertTrue(cut.retryable)
        // The 5 bytes received before the drop stay in the partial file.
        assertEquals(5L, partial.length())

        // The same partial file is passed again, so the downloader resumes from it rather than
        // starting over.
        UpgradeDownloader(host).download("https://downloads.example/app.apk", sha, partial, {}, { _, _ -> })
        // The range starts at 5, the length already on disk.
        assertEquals("bytes=5-", requests[1].header("Range"))
        assertEquals("\"v1\"", requests[1].header("If-Range"))
        // The 5 kept bytes and the 5 from the 206 are joined in order into the full 10-byte file.
        assertArrayEquals(apk, partial.readBytes())
    }
}

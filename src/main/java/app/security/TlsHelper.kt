/*
 * Configures TLS on the given builder, optionally adding trust for a list of extra certificates.
 * On SDK 20 and above with no extra certificates, configureTls leaves the builder untouched.
 * Otherwise it starts from the system trust manager and wraps it in FallbackTrustManager together
 * with one built by createTrustManager from the extra certificates. On SDK 24 and lower it also
 * requests TLSv1.2 and wraps the socket factory. loadBundledCertificates reads X.509 certificates
 * from raw resources and returns an empty list when any of them fails.
 */
package app.security

import android.content.Context
import android.os.Build
import android.util.Log
import app.box.FallbackTrustManager
import app.box.Tls12SocketFactory
import K3.l_2
import L3.b_2
import c4.c_2
import java.io.Closeable
import java.security.KeyStore
import java.security.Security
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.Collections
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import p4.s_2
import w4.h_2

object TlsHelper {

    fun prepareBuild(builder: b_2): b_2 {
        // The p check runs before g or o touch the builder, so a rejected call leaves it
        // unmodified here.
        if (builder.p != null) throw IllegalStateException()
        builder.g()
        builder.o = true
        return if (builder.n > 0) builder else b_2.r
    }

    fun createTrustManager(certificates: List<Certificate>): X509TrustManager {
        // Buat KeyStore khusus (kosong) untuk menampung sertifikat kita
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
        // Loading with null gives an empty key store, so the resulting manager trusts only the
        // certificates added below.
        keyStore.load(null)

        // Masukkan setiap sertifikat X.509 ke dalam KeyStore
        for ((index, cert) in certificates.withIndex()) {
            // A certificate that is not X.509 throws ClassCastException and fails the whole call.
            val x509Cert = cert as X509Certificate
            // Aliases are numbered by position, so no entry overwrites another, even when the same
            // certificate appears twice.
            val alias = "bundled-$index"
            keyStore.setCertificateEntry(alias, x509Cert)
        }

        // Pilih provider selain AndroidNSSP yang menyediakan TrustManagerFactory
        val algorithm = TrustManagerFactory.getDefaultAlgorithm()
        // Takes the first provider in registration order that is not AndroidNSSP and supports the
        // default algorithm; if none qualifies, error throws IllegalStateException.
        val provider = Security.getProviders().firstOrNull { p ->
            p.name != "AndroidNSSP" && p.getService("TrustManagerFactory", algorithm) != null
        } ?: error("No explicit-keystore trust manager provider available")

        val tmf = TrustManagerFactory.getInstance(algorithm, provider)
        tmf.init(keyStore) // Inisialisasi dengan KeyStore berisi sertifikat kita

        // Ambil X509TrustManager dari factory tersebut
        return l_2.M(tmf.trustManagers.filterIsInstance<X509TrustManager>()) as X509TrustManager
    }

    // Menutup stream; kegagalan saat menutup ditambahkan ke cause yang sudah ada
    fun closeQuietly(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        // With no pending cause, a close failure propagates. With a cause, it is added as
        // suppressed so the original error stays primary.
        if (cause == null) {
            closeable.close()
        } else {
            try { closeable.close() } catch (e: Throwable) { cause.addSuppressed(e) }
        }
    }

    // Pada SDK <= 24 paksa TLSv1.2; sertifikat bawaan ditambahkan bila ada
    fun configureTls(builder: s_2, extraCerts: List<Certificate>) {
        val sdk = Build.VERSION.SDK_INT
        val hasCustomRoots = extraCerts.isNotEmpty()

        // For example, SDK 23 with no extras returns here, while SDK 19 with no extras continues
        // so that it still gets the TLSv1.2 setup.
        if (!hasCustomRoots && sdk >= 20) {
            return
        }

        // Any exception in this block, such as a bad certificate or the provider error from
        // createTrustManager, is caught and only logged.
        runCatching {
            val systemFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            systemFactory.init(null as KeyStore?)
            val systemManagers = systemFactory.trustManagers.filterIsInstance<X509TrustManager>()
            var selectedManager: X509TrustManager = l_2.M(systemManagers) as X509TrustManager
            if (hasCustomRoots) {
                val bundledManager = createTrustManager(extraCerts)
                selectedManager = FallbackTrustManager(selectedManager, bundledManager)
            }
            // SDK 24 gets TLSv1.2 plus the Tls12SocketFactory wrapper; SDK 25 gets plain TLS and
            // the unwrapped factory.
            val protocol = when {
                sdk <= 24 -> "TLSv1.2"
                else -> "TLS"
            }
            val sslContext = SSLContext.getInstance(protocol)
            sslContext.init(null, arrayOf<TrustManager>(selectedManager), null)
            var factory = sslContext.socketFactory
            if (sdk <= 24) {
                factory = Tls12SocketFactory(factory)
            }
            if (factory == null) {
                throw NullPointerException("sslSocketFactory == null")
            }
            if (selectedManager == null) {
                throw NullPointerException("trustManager == null")
            }
            // Both builder fields are assigned only after every earlier step succeeded, so a
            // failure leaves them unchanged.
            builder.k = factory
            builder.l = h_2.a.c(selectedManager)
        }.onFailure { error ->
            runCatching {
                // Logging is wrapped as well, so a failing logger cannot throw out of
                // configureTls.
                Log.w("LegacyTls", "TLS1.2 fallback skipped: ${error.message}")
            }
        }
    }

    /**
     * Returns an immutable one-element list, and the element may be null.
     */
    fun wrapSingle(value: Any?): List<Any?> = Collections.singletonList(value)

    fun getDefault(): c_2 = c_2.o

    fun loadBundledCertificates(context: Context): List<X509Certificate> {
        return runCatching {
            // ID resource raw untuk sertifikat CA bawaan
            val ids = listOf(
                2131886081,
                2131886080,
                2131886082,
                2131886083
            )
            // Certificates keep the order of ids. A single unreadable or unparsable resource
            // discards the whole list.
            ArrayList<X509Certificate>(ids.size).apply {
                for (id in ids) {
                    // use closes each resource stream even when parsing throws.
                    val certificate = context.resources.openRawResource(id).use { input ->
                        CertificateFactory.getInstance("X.509")
                            .generateCertificate(input) as X509Certificate
                    }
                    add(certificate)
                }
            }
        }.getOrElse { error ->
            Log.e("ClientApp", "Failed to load bundled CA certificates", error)
            // Callers get either every certificate or an empty list, never a partial list or an
            // exception.
            emptyList()
        }
    }
}

/*
 * Checks server certificate chains against the system store first. Only when the system store
 * rejects a chain does it check each certificate's validity dates and then the bundled store.
 * Client chains go to the system store alone. getAcceptedIssuers reports the issuers of both
 * stores, system ones first.
 */
package app.box;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

public final class FallbackTrustManager implements X509TrustManager {
    public final X509TrustManager bundledTrust;
    public final X509TrustManager systemTrust;

    public FallbackTrustManager(X509TrustManager system, X509TrustManager bundled) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(system, "system");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundled, "bundled");
        this.systemTrust = system;
        this.bundledTrust = bundled;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chain, "chain");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authType, "authType");
        // Client certificates get no bundled-store fallback; the system store's decision stands.
        this.systemTrust.checkClientTrusted(chain, authType);
    }

    // Falls back to the bundled CA store when the system store rejects the chain.
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chain, "chain");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(authType, "authType");
        try {
            this.systemTrust.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            try {
                // The bundled store sees a chain only if every certificate is within its validity
                // period. An expired or not-yet-valid certificate throws a CertificateException
                // subclass, which reaches the catch below just as a bundled rejection does.
                for (X509Certificate x509Certificate : chain) {
                    x509Certificate.checkValidity();
                }
                this.bundledTrust.checkServerTrusted(chain, authType);
            } catch (CertificateException bundledError) {
                try {
                    // Logs each certificate as subject and issuer, joined with " -> ", with no
                    // truncation (limit -1). The surrounding try keeps a logging failure from
                    // replacing the certificate error, and its result is dropped.
                    Log.w("LegacyTls", "Both CA stores rejected chain: " + kotlin.collections.ArraysKt.joinToString(chain, " -> ", "", "", -1, "...", MultiFormatter.CERT_DESCRIBER));
                } catch (Throwable th) {
                    kotlin.ResultKt.createFailure(th);
                }
                e.addSuppressed(bundledError);
                // The system store's exception is the one rethrown, with the bundled store's error
                // added to it as suppressed.
                throw e;
            }
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        X509Certificate[] acceptedIssuers = this.systemTrust.getAcceptedIssuers();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(acceptedIssuers, "getAcceptedIssuers(...)");
        // The two issuer lists are simply concatenated, so a certificate held by both stores
        // appears twice.
        List systemIssuers = java.util.Arrays.asList(acceptedIssuers);
        X509Certificate[] bundledIssuers = this.bundledTrust.getAcceptedIssuers();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bundledIssuers, "getAcceptedIssuers(...)");
        List merged = kotlin.collections.CollectionsKt.plus((java.util.Collection) systemIssuers, (Iterable) java.util.Arrays.asList(bundledIssuers));
        return (X509Certificate[]) merged.toArray(new X509Certificate[0]);
    }
}

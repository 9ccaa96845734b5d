package app.box;

import android.util.Log;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.X509TrustManager;

/**
 * Checks server chains against the system store first. The bundled store is consulted only after
 * the system store rejects them.
 */
public final class FallbackTrustManager implements X509TrustManager {
    public final X509TrustManager bundledTrust;
    public final X509TrustManager systemTrust;

    public FallbackTrustManager(X509TrustManager system, X509TrustManager bundled) {
        X3.h_2.e(system, "system");
        X3.h_2.e(bundled, "bundled");
        this.systemTrust = system;
        this.bundledTrust = bundled;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        X3.h_2.e(chain, "chain");
        X3.h_2.e(authType, "authType");
        this.systemTrust.checkClientTrusted(chain, authType);
    }

    // Falls back to the bundled CA store when the system store rejects the chain.
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        X3.h_2.e(chain, "chain");
        X3.h_2.e(authType, "authType");
        try {
            this.systemTrust.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            try {
                // On the fallback path every certificate must also be inside its validity period.
                // An expired one fails here before the bundled store is asked.
                for (X509Certificate x509Certificate : chain) {
                    x509Certificate.checkValidity();
                }
                this.bundledTrust.checkServerTrusted(chain, authType);
            } catch (CertificateException bundledError) {
                try {
                    // A failure while building or writing this log line is caught, so the
                    // rejection below still propagates.
                    Log.w("LegacyTls", "Both CA stores rejected chain: " + K3.j_2.a0(chain, " -> ", MultiFormatter.CERT_DESCRIBER, 30));
                } catch (Throwable th) {
                    X3.h_2.m(th);
                }
                J1.a_2.a(e, bundledError);
                // The system store's exception is the one rethrown, with the bundled store's error
                // passed to J1.a_2.a first.
                throw e;
            }
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Returns system issuers followed by bundled ones.
        X509Certificate[] acceptedIssuers = this.systemTrust.getAcceptedIssuers();
        X3.h_2.d(acceptedIssuers, "getAcceptedIssuers(...)");
        List systemIssuers = K3.j_2.S(acceptedIssuers);
        X509Certificate[] bundledIssuers = this.bundledTrust.getAcceptedIssuers();
        X3.h_2.d(bundledIssuers, "getAcceptedIssuers(...)");
        List merged = K3.l_2.K(systemIssuers, K3.j_2.S(bundledIssuers));
        return (X509Certificate[]) merged.toArray(new X509Certificate[0]);
    }
}

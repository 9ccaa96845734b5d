/*
 * Checks a TLS peer's host name against the subject alternative names of its first certificate.
 * verify takes that certificate from the session and calls matchesCertificate. IP-address hosts go
 * to the IP entries, and other hosts go to the DNS entries, which allow a single-label leading
 * wildcard. getSubjectAltNamesByType pulls one type's entries and turns a parsing failure or an
 * absent extension into an empty list.
 */
package tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import okhttp3.internal.Util;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    /**
     * Shared instance; the class keeps no state of its own.
     */
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    // IP address entries (type 7) followed by DNS name entries (type 2)
    public static ArrayList getAllSubjectAltNames(X509Certificate certificate) {
        List ipAddresses = getSubjectAltNamesByType(certificate, 7);
        List dnsNames = getSubjectAltNamesByType(certificate, 2);
        // Sized for both lists so the two addAll calls never grow the array.
        ArrayList result = new ArrayList(dnsNames.size() + ipAddresses.size());
        result.addAll(ipAddresses);
        result.addAll(dnsNames);
        return result;
    }

    /**
     * Each entry is a list holding the type number first and the value second. Null or short
     * entries, other types and null values are skipped.
     */
    public static List getSubjectAltNamesByType(X509Certificate certificate, int type) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == type) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesCertificate(String host, X509Certificate certificate) {
        // Hosts that parse as IP addresses are compared only with IP entries, case-insensitively; DNS names
        // are never consulted.
        if (Util.canParseAsIpAddress(host)) {
            List ipAddresses = getSubjectAltNamesByType(certificate, 7);
            int size = ipAddresses.size();
            for (int i = 0; i < size; i++) {
                if (host.equalsIgnoreCase((String) ipAddresses.get(i))) {
                    return true;
                }
            }
            return false;
        }
        // Lowercased with Locale.US so locale rules such as Turkish dotless i cannot alter the
        // comparison.
        String lowerCase = host.toLowerCase(Locale.US);
        List dnsNames = getSubjectAltNamesByType(certificate, 2);
        int size = dnsNames.size();
        for (int i = 0; i < size; i++) {
            String altName = (String) dnsNames.get(i);
            // Names on either side that are empty, begin with a dot or end with two dots are
            // passed over.
            if (lowerCase != null && !lowerCase.isEmpty() && !lowerCase.startsWith(".") && !lowerCase.endsWith("..") && altName != null && !altName.isEmpty() && !altName.startsWith(".") && !altName.endsWith("..")) {
                // A trailing dot on both sides makes "a.b" and "a.b." compare equal.
                if (!lowerCase.endsWith(".")) {
                    lowerCase = lowerCase + ".";
                }
                if (!altName.endsWith(".")) {
                    altName = altName + ".";
                }
                String pattern = altName.toLowerCase(Locale.US);
                boolean matches = true;
                if (!pattern.contains("*")) {
                    if (!lowerCase.equals(pattern)) {
                        matches = false;
                    }
                } else if (pattern.startsWith("*.") && pattern.indexOf(42, 1) == -1 && lowerCase.length() >= pattern.length() && !"*.".equals(pattern)) {
                    // A wildcard covers exactly one label on the left
                    String suffix = pattern.substring(1);
                    if (lowerCase.endsWith(suffix)) {
                        int length = lowerCase.length() - suffix.length();
                        if (length > 0) {
                            // Take host "x.b.c." and pattern "*.b.c." with suffix ".b.c.". The
                            // prefix length is 1 and there is no '.' (char 46) at or before index
                            // 0, so it matches. For "y.x.b.c." the prefix length is 3 and there is
                            // a dot at index 1, so it fails.
                            matches = lowerCase.lastIndexOf(46, length + (-1)) == -1;
                        }
                    } else {
                        matches = false;
                    }
                } else {
                    matches = false;
                }
                if (matches) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            return matchesCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}

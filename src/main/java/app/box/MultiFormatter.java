/*
 * A single Function1 class whose index picks one of four formatters, each exposed as a shared
 * constant: a certificate describer, a query-parameter encoder and two byte-to-hex formatters.
 * invoke casts its argument to the type its index expects, so any other type throws
 * ClassCastException.
 */
package app.box;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public final class MultiFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final MultiFormatter CERT_DESCRIBER = new MultiFormatter(0);
    public static final MultiFormatter PARAM_ENCODER = new MultiFormatter(1);
    public static final MultiFormatter HEX_FORMATTER = new MultiFormatter(2);
    public static final MultiFormatter HEX_FALLBACK_FORMATTER = new MultiFormatter(3);
    public final int index;

    public MultiFormatter(int index) {
        super(1);
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (index) {
            case 0:
                X509Certificate x509Certificate = (X509Certificate) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(x509Certificate, "it");
                // Gives "subject (issuer=issuer)", built from the certificate's X.500 names.
                return x509Certificate.getSubjectX500Principal().getName() + " (issuer=" + x509Certificate.getIssuerX500Principal().getName() + ")";
            case 1:
                kotlin.Pair pair = (kotlin.Pair) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                try {
                    // Gives "&name=value", with the value URL-encoded as UTF-8 and the name left
                    // as it is: the pair ("q", "a b") gives "&q=a+b".
                    return "&" + ((String) pair.getFirst()) + "=" + URLEncoder.encode(String.valueOf(pair.getSecond()), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    throw sneakyThrow(e);
                }
            case 2:
                // Narrows the number to a byte and prints it as two lowercase hex digits: 10 gives
                // "0a", and 255 (byte -1) gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
            default:
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

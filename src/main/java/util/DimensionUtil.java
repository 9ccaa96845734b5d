package util;

/**
 * Small shared helpers (written from the callers' uses): the backend URL normaliser that
 * SessionStore applies to every stored base URL.
 */
public final class DimensionUtil {
    private DimensionUtil() {
    }

    /** Trims the URL, adds https:// when no scheme is given and drops trailing slashes; blank stays "". */
    public static String normalizeUrl(String url) {
        String trimmed = url == null ? "" : url.trim();
        if (trimmed.isEmpty()) {
            return "";
        }
        if (!trimmed.startsWith("http://") && !trimmed.startsWith("https://")) {
            trimmed = "https://" + trimmed;
        }
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed;
    }
}

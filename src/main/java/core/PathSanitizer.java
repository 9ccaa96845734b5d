package core;

/** Makes a request path safe for the log: the query (which may carry keys or codes) is cut off. */
public final class PathSanitizer {
    private PathSanitizer() {
    }

    public static String sanitizePathForLog(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        return query >= 0 ? path.substring(0, query) : path;
    }
}

package app.listener;

/**
 * Build settings of the server side: the name of the failover registration file read under the
 * failover prefix (A5).
 */
public final class ServerConfig {
    /** The file's name is a build setting; this build names it channel.json. */
    public static String configFile = "channel.json";

    private ServerConfig() {
    }
}

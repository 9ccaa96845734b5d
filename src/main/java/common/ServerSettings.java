package common;

import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.publics.TVApplication;

import model.ServerConfig;

/**
 * Stand-in (the class is missing from the tree): the legacy line's current server configuration.
 * Its defaults are a setting of the app (helperSharedPreferences "api", "pic", "update"), never an
 * address in the code; the configuration may be replaced at run time (HSLoginActivity's github.json
 * fallback), and reset() goes back to the defaults.
 */
public class ServerSettings {
    private static ServerConfig current;

    public static synchronized ServerConfig get() {
        if (current == null) {
            current = defaults();
        }
        return current;
    }

    public static synchronized void reset() {
        current = defaults();
    }

    private static ServerConfig defaults() {
        ServerConfig config = new ServerConfig();
        config.setApi(helperSharedPreferences.getString("api", TVApplication.getContext()));
        config.setPic(helperSharedPreferences.getString("pic", TVApplication.getContext()));
        config.setUpdate(helperSharedPreferences.getString("update", TVApplication.getContext()));
        return config;
    }
}

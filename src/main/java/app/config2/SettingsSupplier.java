package app.config2;

import K3.j_2;
import K3.l_2;
import K3.n_2;

import X3.i;

import app.box.ApiConfig;
import app.listener.ServerConfig;

import f4.p_2;

import java.security.MessageDigest;

/**
 * Each b() call reads the store afresh, with the kind selecting the value. Any Throwable,
 * including checked ones such as those from MessageDigest, propagates without wrapping.
 */
public final class SettingsSupplier extends i implements W3.a_2 {
    public final AppDependencies owner;
    public final int kind;

    @Override
    public final Object b() {
        try {
            AppDependencies appDependencies = this.owner;
            switch (this.kind) {
                case 0:
                    // Kind 0 returns the SHA-256 of the backend URL, tenant, API key and username
                    // joined with "|", rendered through hexFormatter. A change to any of the four
                    // changes the result.
                    String[] objArr = new String[4];
                    objArr[0] = appDependencies.store.getBackendUrl();
                    objArr[1] = appDependencies.store.getTenantSlug();
                    objArr[2] = appDependencies.store.getAppApiKey();
                    objArr[3] = appDependencies.store.getUsername();
                    String strJoinToString$default = l_2.F(n_2.j(objArr), "|", null, null, null, 62);
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    byte[] bytes = strJoinToString$default.getBytes(f4.a_2.a);
                    byte[] bArrDigest = messageDigest.digest(bytes);
                    return j_2.Z(bArrDigest, ValueFormatter.hexFormatter);
                case 1:
                    String token = appDependencies.store.getToken();
                    // Returns true only for a non-null token that p_2.l0 returns false for.
                    return Boolean.valueOf((token == null || p_2.l0(token)) ? false : true);
                case 2:
                    return new ApiConfig(appDependencies.store.getBackendUrl(), appDependencies.store.getTenantSlug());
                case 3:
                    return appDependencies.store.getToken();
                case 4:
                    return appDependencies.store.prefs.getString("instance_key", null);
                case 5:
                    return appDependencies.network.buildDeviceIdentity();
                case 6:
                    String appApiKey = appDependencies.store.getAppApiKey();
                    // Falls back to a fixed placeholder when the stored key fails the p_2.l0
                    // check.
                    if (p_2.l0(appApiKey)) {
                        String configFile = ServerConfig.configFile;
                        appApiKey = "YOUR_APP_API_KEY";
                    }
                    return appApiKey;
                default:
                    // The default kind clears the instance key and returns J3.l_2.a.
                    appDependencies.store.setInstanceKey(null);
                    return J3.l_2.a;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public SettingsSupplier(AppDependencies appDependencies, int i) {
        this.kind = i;
        this.owner = appDependencies;
        super(0);
    }
}

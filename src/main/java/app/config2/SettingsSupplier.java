/*
 * One Function0 type whose kind selects which value from the owner's session store or device
 * identity it returns. Each value is read at call time, not copied at construction. Any kind
 * outside 0 to 6 clears the stored instance key instead of returning a value.
 */
package app.config2;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;


import app.box.ApiConfig;
import app.listener.ServerConfig;


import java.security.MessageDigest;

public final class SettingsSupplier extends Lambda implements Function0 {
    public final AppDependencies owner;
    public final int kind;

    @Override
    public final Object invoke() {
        // MessageDigest.getInstance declares a checked exception that invoke cannot declare. The
        // catch rethrows it, or anything else thrown, unchanged.
        try {
            AppDependencies appDependencies = this.owner;
            switch (this.kind) {
                case 0:
                    String[] objArr = new String[4];
                    objArr[0] = appDependencies.store.getBackendUrl();
                    objArr[1] = appDependencies.store.getTenantSlug();
                    objArr[2] = appDependencies.store.getAppApiKey();
                    objArr[3] = appDependencies.store.getUsername();
                    String strJoinToString$default = CollectionsKt.joinToString(CollectionsKt.listOf(objArr), "|", "", "", -1, "...", null);
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    byte[] bytes = strJoinToString$default.getBytes(Charsets.UTF_8);
                    byte[] bArrDigest = messageDigest.digest(bytes);
                    // The 32-byte SHA-256 digest is joined with no separator through hexFormatter,
                    // which gives 64 lowercase hex characters.
                    return ArraysKt.joinToString(bArrDigest, "", "", "", -1, "...", ValueFormatter.hexFormatter);
                case 1:
                    String token = appDependencies.store.getToken();
                    // Returns true only for a non-null token that is not blank.
                    return Boolean.valueOf((token == null || StringsKt.isBlank(token)) ? false : true);
                case 2:
                    // A new ApiConfig is built on each call from the current backend URL and
                    // tenant slug.
                    return new ApiConfig(appDependencies.store.getBackendUrl(), appDependencies.store.getTenantSlug());
                case 3:
                    return appDependencies.store.getToken();
                case 4:
                    // Reads the store's prefs directly under "instance_key" and returns null when
                    // nothing is stored.
                    return appDependencies.store.prefs.getString("instance_key", null);
                case 5:
                    return appDependencies.network.buildDeviceIdentity();
                case 6:
                    String appApiKey = appDependencies.store.getAppApiKey();
                    // Falls back to a fixed placeholder when the stored key is blank
                    // check.
                    if (StringsKt.isBlank(appApiKey)) {
                        String configFile = ServerConfig.configFile;
                        appApiKey = "YOUR_APP_API_KEY";
                    }
                    return appApiKey;
                default:
                    // The default kind clears the instance key and returns Unit.
                    appDependencies.store.setInstanceKey(null);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword is there only to satisfy the compiler's
            // return check.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public SettingsSupplier(AppDependencies appDependencies, int i) {
        super(0);
        this.kind = i;
        this.owner = appDependencies;
    }
}

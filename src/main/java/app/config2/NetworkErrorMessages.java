/*
 * Maps a network error key to the app's own message, in the language of the app's setting. The two
 * known keys map to string resources read through the context AppSettings.createLocalizedContext
 * returns; any other key gives null.
 */
package app.config2;

import android.app.Application;

import com.dralera.client.R;

import app.upgrade.AppSettings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Case 14 of the R8-merged app.privilor.DispatchLambda, moved out: the app's own message of a
 * network error key (RemoteConfig.validator, the built-in messages of VodUtils.describeError).
 */
public final class NetworkErrorMessages extends Lambda implements Function1 {
    public final Object target;

    public NetworkErrorMessages(Application application) {
        super(1);
        this.target = application;
    }

    @Override
    public final Object invoke(Object action) {
        String key1 = (String) action;
        // A null key throws here instead of being treated as unknown.
        Intrinsics.checkNotNullParameter(key1, "key");
        Number res;
        if (key1.equals("NETWORK_DNS_FAILED")) {
            res = R.string.network_error_dns;
        } else if (key1.equals("NETWORK_TLS_CERTIFICATE_FAILED")) {
            res = R.string.network_error_certificate;
        } else {
            // An unknown key, including an empty one, skips the resource lookup and makes invoke
            // return null.
            res = null;
        }
        String string = (res != null) ? AppSettings.createLocalizedContext((Application)(Object) this.target).getString(res.intValue()) : null;
        return string;
    }
}

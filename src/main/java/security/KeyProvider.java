package security;

import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.publics.TVApplication;

/**
 * Stand-in for the legacy line's key store (the class is missing from the tree, and so is its key).
 * The client key of the IAPI-V1 session is a setting like the server address: getKey(true) gives the
 * client's RSA private key (Base64 PKCS#8) stored under "x-client_key", getKey(false) the server's
 * public key stored under "x-server_key".
 */
public class KeyProvider {

    public static String getKey(boolean privateKey) {
        return helperSharedPreferences.getString(privateKey ? "x-client_key" : "x-server_key",
                TVApplication.getContext());
    }
}

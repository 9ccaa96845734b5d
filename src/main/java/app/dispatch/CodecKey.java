/*
 * Immutable value key pairing a MIME type with secure and tunneling flags; equals and hashCode
 * both cover all three fields, so two keys built from the same values can stand in for each other
 * as hash map keys.
 */
package app.dispatch;

import android.text.TextUtils;

import app.sqlite.DbUtils;

public final class CodecKey {
    public final String mimeType;
    public final boolean secure;
    public final boolean tunneling;

    public CodecKey(String mimeType, boolean secure, boolean tunneling) {
        this.mimeType = mimeType;
        this.secure = secure;
        this.tunneling = tunneling;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other != null && other.getClass() == CodecKey.class) {
            CodecKey key = (CodecKey) other;
            return TextUtils.equals(mimeType, key.mimeType) && secure == key.secure && tunneling == key.tunneling;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (DbUtils.hashMix(31, 31, mimeType) + (secure ? 1231 : 1237)) * 31 + (tunneling ? 1231 : 1237);
    }
}

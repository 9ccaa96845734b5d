/*
 * Immutable value holding eight display flags for user-info items plus a list of replacement
 * lines. equals, hashCode and toString each cover all nine fields in declaration order, so two
 * instances with the same flags and matching lists compare equal and hash the same.
 */
package app.session;

import java.util.List;

import app.model.ConfigKey;

public final class UserInfoDisplayConfig {
    public final boolean showAccount;
    public final boolean showPassword;
    public final boolean showRecoveryCode;
    public final boolean showRecoveryEmail;
    public final boolean showLogoutButton;
    public final boolean showVodLogo;
    public final List replacementLines;
    public final boolean showVodStats;
    public final boolean showVodDownloads;

    static {
        new ConfigKey(0x15, false);
    }

    /**
     * Stores the list reference exactly as given. Nothing here copies it or checks it for null.
     */
    public UserInfoDisplayConfig(boolean showAccount, boolean showPassword, boolean showRecoveryCode, boolean showRecoveryEmail, boolean showLogoutButton, boolean showVodLogo, List replacementLines, boolean showVodStats, boolean showVodDownloads) {
        this.showAccount = showAccount;
        this.showPassword = showPassword;
        this.showRecoveryCode = showRecoveryCode;
        this.showRecoveryEmail = showRecoveryEmail;
        this.showLogoutButton = showLogoutButton;
        this.showVodLogo = showVodLogo;
        this.replacementLines = replacementLines;
        this.showVodStats = showVodStats;
        this.showVodDownloads = showVodDownloads;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof UserInfoDisplayConfig)) {
            return false;
        }
        UserInfoDisplayConfig other = (UserInfoDisplayConfig)object;
        if (this.showAccount != other.showAccount) {
            return false;
        }
        if (this.showPassword != other.showPassword) {
            return false;
        }
        if (this.showRecoveryCode != other.showRecoveryCode) {
            return false;
        }
        if (this.showRecoveryEmail != other.showRecoveryEmail) {
            return false;
        }
        if (this.showLogoutButton != other.showLogoutButton) {
            return false;
        }
        if (this.showVodLogo != other.showVodLogo) {
            return false;
        }
        if (!X3.h_2.a(this.replacementLines, other.replacementLines)) {
            return false;
        }
        if (this.showVodStats != other.showVodStats) {
            return false;
        }
        return this.showVodDownloads == other.showVodDownloads;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 for true and 1237 for false, folded in field order with multiply-by-31. For
        // example, showAccount true and showPassword false give 1231*31+1237 = 39398 after two
        // steps.
        int n = this.showAccount ? 1231 : 1237;
        n = n * 31 + (this.showPassword ? 1231 : 1237);
        n = n * 31 + (this.showRecoveryCode ? 1231 : 1237);
        n = n * 31 + (this.showRecoveryEmail ? 1231 : 1237);
        n = n * 31 + (this.showLogoutButton ? 1231 : 1237);
        // From here on, the *31 comes before the next field is added instead of at the following
        // line. The result is the same as the usual n*31+field chain.
        n = (n * 31 + (this.showVodLogo ? 1231 : 1237)) * 31;
        // replacementLines must not be null here, or hashCode throws NullPointerException.
        n = (this.replacementLines.hashCode() + n) * 31;
        n = (n + (this.showVodStats ? 1231 : 1237)) * 31;
        return n + (this.showVodDownloads ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order, with the list in its own toString
        // form. For example, the output reads "UserInfoDisplayConfig(showAccount=true,
        // showPassword=false, ..., replacementLines=[a, b], ...)".
        boolean bl = this.showAccount;
        boolean bl2 = this.showPassword;
        boolean bl3 = this.showRecoveryCode;
        boolean bl4 = this.showRecoveryEmail;
        boolean bl5 = this.showLogoutButton;
        boolean bl6 = this.showVodLogo;
        List list = this.replacementLines;
        boolean bl7 = this.showVodStats;
        boolean bl8 = this.showVodDownloads;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("UserInfoDisplayConfig(showAccount=");
        stringBuilder.append(bl);
        stringBuilder.append(", showPassword=");
        stringBuilder.append(bl2);
        stringBuilder.append(", showRecoveryCode=");
        stringBuilder.append(bl3);
        stringBuilder.append(", showRecoveryEmail=");
        stringBuilder.append(bl4);
        stringBuilder.append(", showLogoutButton=");
        stringBuilder.append(bl5);
        stringBuilder.append(", showVodLogo=");
        stringBuilder.append(bl6);
        stringBuilder.append(", replacementLines=");
        stringBuilder.append(list);
        stringBuilder.append(", showVodStats=");
        stringBuilder.append(bl7);
        stringBuilder.append(", showVodDownloads=");
        stringBuilder.append(bl8);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}

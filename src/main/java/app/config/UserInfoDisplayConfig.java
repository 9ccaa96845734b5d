/*
 * An immutable holder of seven show flags and a list of replacement lines, compared by value
 * across all eight fields. Loading the class also constructs a ResponseMapper once.
 */
package app.config;

import java.util.List;

import app.api.model.ResponseMapper;

public final class UserInfoDisplayConfig {
    public final List<String> replacementLines;
    public final boolean showAccount;
    public final boolean showLogoutButton;
    public final boolean showPassword;
    public final boolean showRecoveryCode;
    public final boolean showRecoveryEmail;
    public final boolean showVodLogo;
    public final boolean showVodStats;

    static {
        // the created instance is not kept
        new ResponseMapper(20, false);
    }

    /**
     * Arguments come in the order account, password, recovery code, recovery email, logout button,
     * VOD logo, the list, then VOD stats. This is not the field declaration order, so positional
     * calls must match it exactly.
     */
    public UserInfoDisplayConfig(boolean showAccount, boolean showPassword, boolean showRecoveryCode, boolean showRecoveryEmail, boolean showLogoutButton, boolean showVodLogo, List<String> replacementLines, boolean showVodStats) {
        this.showAccount = showAccount;
        this.showPassword = showPassword;
        this.showRecoveryCode = showRecoveryCode;
        this.showRecoveryEmail = showRecoveryEmail;
        this.showLogoutButton = showLogoutButton;
        this.showVodLogo = showVodLogo;
        this.replacementLines = replacementLines;
        this.showVodStats = showVodStats;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserInfoDisplayConfig)) {
            return false;
        }
        UserInfoDisplayConfig userInfoDisplayConfig = (UserInfoDisplayConfig) other;
        // The list is compared with Intrinsics.areEqual, so two null lists match and non-null
        // lists use their own equals.
        return this.showAccount == userInfoDisplayConfig.showAccount && this.showPassword == userInfoDisplayConfig.showPassword && this.showRecoveryCode == userInfoDisplayConfig.showRecoveryCode && this.showRecoveryEmail == userInfoDisplayConfig.showRecoveryEmail && this.showLogoutButton == userInfoDisplayConfig.showLogoutButton && this.showVodLogo == userInfoDisplayConfig.showVodLogo && kotlin.jvm.internal.Intrinsics.areEqual(this.replacementLines, userInfoDisplayConfig.replacementLines) && this.showVodStats == userInfoDisplayConfig.showVodStats;
    }

    public int hashCode() {
        // Each flag maps to 1231 or 1237 and is folded in with multiply-by-31 in constructor
        // order, with the list hash placed before showVodStats. A null list makes this throw, even
        // though equals accepts it.
        return ((this.replacementLines.hashCode() + ((((((((((((this.showAccount ? 1231 : 1237) * 31) + (this.showPassword ? 1231 : 1237)) * 31) + (this.showRecoveryCode ? 1231 : 1237)) * 31) + (this.showRecoveryEmail ? 1231 : 1237)) * 31) + (this.showLogoutButton ? 1231 : 1237)) * 31) + (this.showVodLogo ? 1231 : 1237)) * 31)) * 31) + (this.showVodStats ? 1231 : 1237);
    }

    public String toString() {
        return "UserInfoDisplayConfig(showAccount=" + this.showAccount + ", showPassword=" + this.showPassword + ", showRecoveryCode=" + this.showRecoveryCode + ", showRecoveryEmail=" + this.showRecoveryEmail + ", showLogoutButton=" + this.showLogoutButton + ", showVodLogo=" + this.showVodLogo + ", replacementLines=" + this.replacementLines + ", showVodStats=" + this.showVodStats + ")";
    }
}

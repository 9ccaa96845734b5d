package app.box;

/**
 * Equality and hash depend only on registrationFile. The config prefix is one fixed constant
 * shared by every instance.
 */
public final class ChannelFailoverRegistration {
    public final String registrationFile;

    public ChannelFailoverRegistration(String registrationFile) {
        X3.h_2.e(registrationFile, "registrationFile");
        this.registrationFile = registrationFile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelFailoverRegistration)) {
            return false;
        }
        ChannelFailoverRegistration channelFailoverRegistration = (ChannelFailoverRegistration) obj;
        channelFailoverRegistration.getClass();
        if (!"https://raw.githubusercontent.com/config-owner/channel-config/refs/heads/main/".equals("https://raw.githubusercontent.com/config-owner/channel-config/refs/heads/main/")) {
            return false;
        }
        if (!X3.h_2.a(this.registrationFile, channelFailoverRegistration.registrationFile)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed offset to registrationFile's hash, so equal registrations still hash alike.
        return this.registrationFile.hashCode() - 1057125219;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelFailoverRegistration(configPrefix=");
        sb.append("https://raw.githubusercontent.com/config-owner/channel-config/refs/heads/main/");
        sb.append(", registrationFile=");
        return v4.b_2.e(sb, this.registrationFile, ")");
    }
}

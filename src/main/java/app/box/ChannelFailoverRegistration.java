/*
 * Value type that names the failover registration file and the prefix it is read under, with
 * equals, hashCode and toString over both fields. The one-argument constructor supplies
 * DEFAULT_CONFIG_PREFIX.
 */
package app.box;

/**
 * Where the failover registration file is read: configPrefix + "/" + registrationFile. The prefix
 * is the public channel-config location unless a caller gives another.
 */
public final class ChannelFailoverRegistration {
    public static final String DEFAULT_CONFIG_PREFIX = "https://raw.githubusercontent.com/config-owner/channel-config/refs/heads/main/";
    public final String configPrefix;
    public final String registrationFile;

    /**
     * Passes the default prefix on, so a registration built this way equals one built with that
     * same prefix given explicitly.
     */
    public ChannelFailoverRegistration(String registrationFile) {
        this(registrationFile, DEFAULT_CONFIG_PREFIX);
    }

    /**
     * Both values must be non-null or Intrinsics throws, which lets equals and hashCode call
     * methods on them directly.
     */
    public ChannelFailoverRegistration(String registrationFile, String configPrefix) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(registrationFile, "registrationFile");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(configPrefix, "configPrefix");
        this.registrationFile = registrationFile;
        this.configPrefix = configPrefix;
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
        if (!this.configPrefix.equals(channelFailoverRegistration.configPrefix)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.registrationFile, channelFailoverRegistration.registrationFile)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * configPrefix hash + registrationFile hash, from the same fields that
        // equals compares.
        return this.registrationFile.hashCode() + (this.configPrefix.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChannelFailoverRegistration(configPrefix=");
        sb.append(this.configPrefix);
        sb.append(", registrationFile=");
        sb.append(this.registrationFile);
        sb.append(")");
        return sb.toString();
    }
}

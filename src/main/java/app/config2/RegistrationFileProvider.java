package app.config2;

import app.listener.ServerConfig;

import app.box.ChannelFailoverRegistration;

import X3.i;

/**
 * Each b() call builds a new ChannelFailoverRegistration from ServerConfig.configFile.
 */
public final class RegistrationFileProvider extends i implements W3.a_2 {
    public static final RegistrationFileProvider instance = new RegistrationFileProvider();

    @Override
    public final Object b() {
        String str = ServerConfig.configFile;
        return new ChannelFailoverRegistration(str);
    }

    public RegistrationFileProvider() {
        super(0);
    }
}

/*
 * A stateless Function0 singleton. Each invoke reads ServerConfig.configFile at call time and
 * returns a new ChannelFailoverRegistration built from it.
 */
package app.config2;

import app.listener.ServerConfig;

import app.box.ChannelFailoverRegistration;


public final class RegistrationFileProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RegistrationFileProvider instance = new RegistrationFileProvider();

    @Override
    public final Object invoke() {
        return b();
    }

    public final Object b() {
        String str = ServerConfig.configFile;
        return new ChannelFailoverRegistration(str);
    }

    public RegistrationFileProvider() {
        super(0);
    }
}

package app.task;

import java.util.Locale;

import app.api.model.AppContainer;

public final class MacAddressLoader extends P3.j_2 implements W3.p_2 {
    public final CrossPlatformLogin login;

    public MacAddressLoader(CrossPlatformLogin login, N3.e_2 continuation) {
        super(2, continuation);
        this.login = login;
    }

    /**
     * Each start runs on a fresh copy built by p, so r always sees the login captured at
     * construction.
     */
    @Override
    public final Object k(Object scope, Object continuation) {
        g4.A_2 coroutineScope = (g4.A_2) scope;
        return ((MacAddressLoader) p((N3.e_2) continuation, coroutineScope)).r(J3.l_2.a);
    }

    @Override
    public final N3.e_2 p(N3.e_2 continuation, Object value) {
        return new MacAddressLoader(login, continuation);
    }

    @Override
    public final Object r(Object result) {
        X3.h_2.q(result);
        String mac = f4.p_2.o0(f4.h_2.X0(AppContainer.from(login.context).deviceInfo.getNetworkInfo().macAddress).toString(), ":", "");
        // Locale.ROOT keeps the result independent of the device language.
        Locale locale = Locale.ROOT;
        return v4.b_2.g(locale, "ROOT", mac, locale, "toUpperCase(...)");
    }
}

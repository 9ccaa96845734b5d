package com.dralera.client.ui.ktv;

import internal.Intrinsics;
import app.api.model.Channel;

/**
 * vocalChannel is required and a null throws at construction, while name may be null.
 */
public final class VocalChannelPick {
    public final String name;
    public final Channel vocalChannel;

    public VocalChannelPick(final String name, final Channel vocalChannel) {
        Intrinsics.checkNotNullParameter(vocalChannel, "vocalChannel");
        this.name = name;
        this.vocalChannel = vocalChannel;
    }
}

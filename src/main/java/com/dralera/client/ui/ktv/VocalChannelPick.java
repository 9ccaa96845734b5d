/*
 * Pairs a name, which may be null, with a VocalChannel that must be present.
 */
package com.dralera.client.ui.ktv;

import kotlin.jvm.internal.Intrinsics;
import model.VocalChannel;

public final class VocalChannelPick {
    public final String name;
    public final VocalChannel vocalChannel;

    public VocalChannelPick(final String name, final VocalChannel vocalChannel) {
        // A null channel throws here, at construction.
        Intrinsics.checkNotNullParameter(vocalChannel, "vocalChannel");
        this.name = name;
        this.vocalChannel = vocalChannel;
    }
}

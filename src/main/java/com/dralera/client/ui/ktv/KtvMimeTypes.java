/*
 * Holds the set of three MPEG audio MIME types and a shared lazy value that AudioMimeFactory
 * produces on first access.
 */
package com.dralera.client.ui.ktv;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class KtvMimeTypes {
    public static final Set audioMimeTypes;
    public static final Lazy sharedLazy;

    static {
        audioMimeTypes = SetsKt.setOf(new String[]{"audio/mpeg", "audio/mpeg-L1", "audio/mpeg-L2"});
        sharedLazy = LazyKt.lazy(AudioMimeFactory.INSTANCE);
    }
}

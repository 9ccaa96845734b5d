/*
 * Holds three MPEG audio MIME types and a value created lazily on first access.
 */
package com.dralera.client.ui.ktv;

import java.util.Set;

public abstract class MediaTypes {
    public static final Set audioMimeTypes = kotlin.collections.SetsKt.setOf(new String[]{"audio/mpeg", "audio/mpeg-L1", "audio/mpeg-L2"});
    public static final kotlin.Lazy loaderFactory = kotlin.LazyKt.lazy(ProviderLambda.Companion.getFfmpegAvailable());
}

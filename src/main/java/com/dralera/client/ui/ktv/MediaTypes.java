package com.dralera.client.ui.ktv;

import java.util.Set;

/**
 * Shared constants: the MPEG audio MIME types and one loader factory for the whole process.
 */
public abstract class MediaTypes {
    public static final Set audioMimeTypes = K3.D_2.U(new String[]{"audio/mpeg", "audio/mpeg-L1", "audio/mpeg-L2"});
    public static final J3.h_2 loaderFactory = new J3.h_2(ProviderLambda.loaderFactoryInitializer);
}

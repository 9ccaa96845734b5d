/*
 * Mutable builder for ImageLoader that starts with a default OkHttpClient, no disk cache and all
 * three policies ENABLED; build passes the current field values straight to the constructor.
 * Without setDiskCache the built loader has no disk cache, so its getDiskCacheFile returns null.
 */
package image.loader;

import android.content.Context;

import diskcache.DiskCacheConfig;

import request.ButtonState;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoaderBuilder {
    public final Context context;

    public OkHttpClient fetcherFactory;

    public DiskCacheConfig diskCache;

    public ButtonState memoryPolicy;

    public ButtonState diskPolicy;

    public ButtonState networkPolicy;

    public ImageLoaderBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.fetcherFactory = new OkHttpClient(new OkHttpClient.Builder());
        this.memoryPolicy = ButtonState.ENABLED;
        this.diskPolicy = ButtonState.ENABLED;
        this.networkPolicy = ButtonState.ENABLED;
    }

    public final ImageLoader build() {
        return new ImageLoader(context, fetcherFactory, diskCache, memoryPolicy, diskPolicy, networkPolicy);
    }

    public final void setDiskCache(DiskCacheConfig diskCache) {
        this.diskCache = diskCache;
    }

    /**
     * The enable setters only assign ENABLED, the default already, so any other policy must be
     * written to the public field directly.
     */
    public final void enableDiskPolicy() {
        diskPolicy = ButtonState.ENABLED;
    }

    public final void enableMemoryPolicy() {
        memoryPolicy = ButtonState.ENABLED;
    }

    public final void enableNetworkPolicy() {
        networkPolicy = ButtonState.ENABLED;
    }

    public final void setFetcherFactory(OkHttpClient fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }
}

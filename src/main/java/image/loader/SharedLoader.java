/*
 * Lazily creates a single ImageLoader on the first getLoader call, using the application context,
 * a default OkHttpClient, no disk cache and all policies ENABLED.
 */
package image.loader;

import android.content.Context;

import request.ButtonState;

import okhttp3.OkHttpClient;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder so callers can reuse a single [ImageLoader]
 * instance. A custom loader can be installed by calling
 * [SharedLoader.setInstance].
 */
public final class SharedLoader {

    public static final SharedLoader INSTANCE = new SharedLoader();

    public static volatile ImageLoader instance;

    public final ImageLoader getLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The fast path reads the volatile field without locking; the second check inside
        // synchronized stops two threads from both building a loader.
        ImageLoader existing = instance;
        if (existing != null) {
            return existing;
        }

        synchronized (this) {
            existing = instance;
            if (existing != null) {
                return existing;
            }

            // The application context is kept instead of the caller's, so the shared loader does
            // not keep a shorter-lived context alive.
            Context appCtx = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(appCtx, "getApplicationContext(...)");
            OkHttpClient fetcherFactory = new OkHttpClient(new OkHttpClient.Builder());
            ButtonState enabled = ButtonState.ENABLED;
            ImageLoader created = new ImageLoader(appCtx, fetcherFactory, null, enabled, enabled, enabled);
            instance = created;
            return created;
        }
    }

    public static void setInstance(ImageLoader loader) {
        // Replaces any existing loader; later getLoader calls return it without building another.
        instance = loader;
    }
}

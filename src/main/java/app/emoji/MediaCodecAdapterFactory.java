/*
 * Picks how media codecs are wrapped and starts font loading off the main thread. create returns
 * an asynchronous adapter from API 31, or from API 28 when the TV-screen system feature is
 * present, and a synchronous adapter otherwise. initialize hands the callback to a UiDispatchTask
 * running on a private executor. create reads the stored context only for the feature check.
 */
package app.emoji;

import app.codec.SyncCodecAdapterFactory;
import app.emojiload.EmojiCallback;
import app.fontload.FontCallback;
import app.mime.MimeTypeHelper;
import app.playback.UiDispatchTask;

import android.content.Context;

import androidx.media3.common.util.Util;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MediaCodecAdapterFactory implements CodecAdapterFactory, FontCallback {
    public final Context context;

    /**
     * Mode 1 swaps in the application context. Every other mode keeps the argument as given, and
     * create allows that context to be null.
     */
    public MediaCodecAdapterFactory(Context context, int mode) {
        switch (mode) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            default:
                this.context = context;
                return;
        }
    }

    @Override
    public CodecAdapter create(CodecConfiguration configuration) throws IOException {
        int sdkInt = Util.SDK_INT;
        if (sdkInt >= 23) {
            Context context = this.context;
            // from API 31, and on Amazon TV screens from API 28, the asynchronous adapter is used
            if (sdkInt >= 31 || (context != null && sdkInt >= 28
                    && context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen"))) {
                int trackType = MimeTypeHelper.trackTypeOf(configuration.format.n);
                androidx.media3.common.util.b_2.t("Creating an asynchronous MediaCodec adapter for track type "
                        + Util.getTrackTypeString(trackType));
                AsyncCodecAdapterFactory asyncFactory = new AsyncCodecAdapterFactory(trackType);
                asyncFactory.enabled = true;
                return asyncFactory.create(configuration);
            }
        }
        // Reached below API 23, and on API 23 to 30 unless the level is at least 28 and the
        // TV-screen feature is present.
        return new SyncCodecAdapterFactory(2).create(configuration);
    }

    @Override
    public void initialize(EmojiCallback callback) {
        // loads on a single background thread that may time out when idle
        androidx.media3.common.util.A_2 threadFactory = new androidx.media3.common.util.A_2("EmojiCompatInitializer", 1);
        // With no core threads and at most one thread, tasks run one after another. The unbounded
        // deque queues extra work instead of rejecting it.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new UiDispatchTask(this, callback, threadPoolExecutor, 15));
    }
}

/*
 * Loads drawables for requests: load merges the request's policies with the loader's, posts the
 * start callback, tries a memory-cache lookup, and either posts the cached drawable to the success
 * callback or hands a fetch task to the background submitter, which reports success or failure.
 * The memory cache is a BitmapLruCache keyed by the SHA-256 hex of the request key and sized in
 * kilobytes; decodeBitmap downsamples large images and empties that cache on OutOfMemoryError.
 * Disk-cache files are named key plus .img inside the configured directory, and trimDiskCache
 * deletes files until their total fits the configured maximum. Memory-cache reads and evictions
 * here lock on memoryCache.
 */
package image.loader;

import app.dispatch.DispatchAdapter;
import app.playback.ViewActionTask;

import kotlin.collections.CollectionsKt;

import diskcache.DiskCacheConfig;

import request.ButtonState;
import request.DialogButtonHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public final class ImageLoader {
    public final Context context;

    public final OkHttpClient fetcherFactory;

    public final DiskCacheConfig diskCache;

    public final ButtonState memoryPolicy;

    public final ButtonState diskPolicy;

    public final ButtonState networkPolicy;

    /**
     * Limit is in kilobytes; entries are looked up by sha256Hex of the request key.
     */
    public final BitmapLruCache memoryCache;

    public final Handler mainHandler;

    public final DispatchAdapter dispatcher;

    public ImageLoader(Context context, OkHttpClient fetcherFactory, DiskCacheConfig diskCache, ButtonState memoryPolicy, ButtonState diskPolicy, ButtonState networkPolicy) {
        this.context = context;
        this.fetcherFactory = fetcherFactory;
        this.diskCache = diskCache;
        this.memoryPolicy = memoryPolicy;
        this.diskPolicy = diskPolicy;
        this.networkPolicy = networkPolicy;

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.dispatcher = new DispatchAdapter(18);

        // an eighth of the heap in kilobytes, kept between 4096 and 24576
        final long maxMemory = Runtime.getRuntime().maxMemory() / 1024L;
        // For example, a 256 MB heap gives 262144 KB / 8 = 32768, clamped to 24576; a 16 MB heap
        // gives 2048, raised to 4096, so the int cast cannot overflow.
        int varsize = (int) RangesKt.coerceIn(maxMemory / 8, 4096L, 24576L);

        this.memoryCache = new BitmapLruCache(varsize, 0);
    }

    /**
     * Hex-encodes the SHA-256 digest of the UTF-8 bytes as 64 lowercase characters, giving every
     * key a fixed length.
     */
    public static String sha256Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = input.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] hashed = digest.digest(bytes);

            final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
            Intrinsics.checkNotNullExpressionValue(HEX_DIGITS, "toCharArray(...)");

            ByteArrayOutputStream out = new ByteArrayOutputStream(hashed.length * 2);
            for (byte b : hashed) {
                // Masking turns the signed byte into 0..255 before the nibble split; for example,
                // byte -1 becomes 255 and is written as ff.
                final int value = b & 0xFF;
                out.write(HEX_DIGITS[value >>> 4]);
                out.write(HEX_DIGITS[value & 0x0F]);
            }
            Charset charset = Charsets.US_ASCII;
            String hex = out.toString(charset.name());
            Intrinsics.checkNotNullExpressionValue(hex, "toString(...)");
            return hex;
        } catch (Throwable thrown) {
            // Checked exceptions from the digest or the charset lookup propagate unchanged without
            // a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Sums the sizes of plain files in the cache directory and, only when that exceeds maxSize,
     * deletes files in FileAgeComparator order; a null listing leaves everything as it is.
     */
    public static void trimDiskCache(DiskCacheConfig cache) {
        File dir = cache.directory;
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        // Subdirectories are neither counted nor deleted.
        var target = new ArrayList<File>();
        for (File file : files) {
            if (file.isFile()) target.add(file);
        }

        long total = 0;
        for (File file : target) total += file.length();

        if (total <= cache.maxSize) return;

        // delete files in the comparator's order until the total fits the limit
        List<File> sorted = (List<File>) CollectionsKt.sortedWith(target, new FileAgeComparator());
        for (File file : sorted) {
            if (total <= cache.maxSize) break;
            var fileSize = file.length();
            boolean deleted = file.delete();
            // Only a successful delete lowers the total, so a file that cannot be deleted is
            // skipped and the loop can end still over the limit.
            if (deleted) total -= fileSize;
        }
    }

    /** The name the image tasks (ViewActionTask, ImageFetchTask) call the memory-cache lookup by. */
    public final BitmapDrawable getFromMemoryCache(String key) {
        return getCachedDrawable(key);
    }

    /**
     * Reads the hashed key under the cache lock and wraps the bitmap with the context's resources;
     * a missing bitmap or a recycled one, which can no longer be drawn, gives null.
     */
    public final BitmapDrawable getCachedDrawable(String key) {
        Bitmap bitmap;
        synchronized (memoryCache) {
            bitmap = (Bitmap) memoryCache.get(sha256Hex(key));
        }
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** The name the image fetch (ImageFetchTask, as ScreenActionTask's) decodes by. */
    public final Bitmap decodeSampledBitmap(byte[] data) {
        return decodeBitmap(data);
    }

    /**
     * A bounds-only pass picks a power-of-two sample size, then the real decode runs, retrying at
     * most three times after OutOfMemoryError.
     */
    public final Bitmap decodeBitmap(byte[] data) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        int sampleSize = 1;
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // If the header cannot be read the dimensions are not positive and the sample size stays
        // 1.
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            // halve the size until the decoded image has at most one million pixels
            while ((long) (bounds.outWidth / sampleSize) * (bounds.outHeight / sampleSize) > 1000000L) {
                sampleSize *= 2;
            }
        }
        int attempt = 0;
        while (attempt < 3) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                return BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (OutOfMemoryError e) {
                // free the memory cache and retry at half the size
                synchronized (memoryCache) {
                    memoryCache.evictAll();
                    sampleSize *= 2;
                    attempt++;
                }
            }
        }
        // Reached only after three OutOfMemoryErrors, so callers must handle null.
        return null;
    }

    /**
     * Returns the file for an already computed key, creating the directory if it is absent; null
     * when no disk cache was configured.
     */
    public final File getDiskCacheFile(String key) {
        DiskCacheConfig cache = this.diskCache;
        if (cache == null) {
            return null;
        }
        File dir = cache.directory;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key.concat(".img"));
    }

    public final void load(DialogButtonHelper request) {
        ButtonState enabled = ButtonState.ENABLED;
        // a policy enabled on the request wins, otherwise the loader's own policy applies
        ButtonState memory = request.memoryPolicy == enabled ? enabled : this.memoryPolicy;
        ButtonState disk = request.diskPolicy == enabled ? enabled : this.diskPolicy;
        ButtonState network = request.networkPolicy == enabled ? enabled : this.networkPolicy;
        // The merged copy goes to the lookup and fetch tasks, while callbacks and the state come
        // from the original request.
        DialogButtonHelper resolved = new DialogButtonHelper(request.source, request.target, memory, disk, network, request.placeholder, request.onSuccess, request.onError, request.onStart, request.successListener, request.errorListener);
        RequestState state = request.state;
        MainThreadPoster postAction = new MainThreadPoster(this);
        BackgroundSubmitter backgroundAction = new BackgroundSubmitter(this, request);
        ViewActionTask cacheLookup = new ViewActionTask(resolved, 5, this);
        ImageFetchTask loadTask = new ImageFetchTask(this, resolved, request);
        StartCallback startCallback = new StartCallback(request);
        ResultCallback onSuccess = new ResultCallback(request, 0);
        ResultCallback onFailure = new ResultCallback(request, 1);
        Intrinsics.checkNotNullParameter(state, "state");
        // A request cancelled before load does nothing, not even the start callback.
        if (!state.cancelled) {
            // The start callback is posted, not run here, and is dropped if cancel happens first.
            postAction.invoke(new CancelListenerAction(state, startCallback, 1));
            // The memory lookup runs synchronously on the calling thread.
            Object cached = cacheLookup.invoke();
            if (cached != null) {
                DeliverValueAction deliver = new DeliverValueAction(onSuccess, cached, 0);
                postAction.invoke(new CancelListenerAction(state, deliver, 1));
            } else {
                // On a miss, RequestRunTask receives the state, the fetch task, both callbacks and
                // the poster, and the submitter takes it from there.
                backgroundAction.invoke(new RequestRunTask(state, loadTask, onSuccess, postAction, onFailure));
            }
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the original throwable escapes as is; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}

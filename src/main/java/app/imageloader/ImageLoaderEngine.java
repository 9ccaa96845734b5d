/*
 * Loads images for Item requests through memory, disk and network stages under per-item cache
 * policies, and supplies the helpers those stages share. The memory cache is keyed by hashKey
 * digests and guarded by locking the cache object; decodeSampled clears it under memory pressure.
 * load resolves policies into a copied request, posts the start callback, then either posts a
 * cache hit to the main thread or hands a fetch job to a background runner. trimDiskCache
 * separately deletes disk files until the cache directory fits its configured size.
 */
package app.imageloader;

import app.emoji.PlayerEventListener;

import app.playback.LambdaDispatcher;
import app.playback.MultiActionTask;
import app.playback.UiActionDispatcher;

import app.vod.ActivationOwner;

import app.privilor.DispatchLambda;

import app.core.OrderingComparator;

import app.sync.Defaults;

import kotlin.collections.CollectionsKt;

import app.network.NetworkFactory;

import kotlin.text.Charsets;

import app.imageloader.cache.DiskCacheConfig;

import app.imageloader.model.CachePolicy;
import app.imageloader.model.Item;

import app.imageloader.action.ItemCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ImageLoaderEngine {
    public final Context context;
    public final DiskCacheConfig diskCacheConfig;
    public final CachePolicy diskPolicy;
    public final NetworkFactory networkFactory;
    public final CachePolicy networkPolicy;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayerEventListener dispatcher = new PlayerEventListener(18);
    public final CachePolicy memoryPolicy;
    // Memory cache sized to an eighth of the heap in KiB, kept between 4 MiB and 24 MiB.
    public final Channel memoryCache = new Channel((int) RangesKt.coerceIn(Runtime.getRuntime().maxMemory() / 1024 / 8, 4096L, 24576L), 0);

    /**
     * Arguments run memory, disk, then network default policies; the last parameter becomes
     * networkPolicy.
     */
    public ImageLoaderEngine(Context context, NetworkFactory networkFactory, DiskCacheConfig diskCacheConfig, CachePolicy cachePolicy, CachePolicy diskPolicy, CachePolicy diskPolicy2) {
        this.context = context;
        this.networkFactory = networkFactory;
        this.diskCacheConfig = diskCacheConfig;
        this.memoryPolicy = cachePolicy;
        this.diskPolicy = diskPolicy;
        this.networkPolicy = diskPolicy2;
    }

    /* Lowercase hex SHA-256 of the given string. */
    public static String hashKey(String url) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] b = md.digest(url.getBytes(Charsets.UTF_8));
            // Two hex characters per digest byte, so 64 characters for a 32-byte SHA-256 digest.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(b.length * 2);
            char[] bytes = "0123456789abcdef".toCharArray();
            for (byte b2 : b) {
                // Masking with 0xFF stops sign extension: byte 0xA5 (-91) gives index 10 ('a') for
                // the high nibble and 5 ('5') for the low one, so "a5".
                bos.write(bytes[(b2 & 0xFF) >>> 4]);
                bos.write(bytes[b2 & 0xF]);
            }
            String sb = bos.toString(Charsets.US_ASCII.name());
            return sb;
        } catch (Throwable th) {
            // Checked exceptions from getInstance or toString leave this method unchecked through
            // rethrow.
            throw rethrow(th);
        }
    }

    /**
     * Hashes the key first, so callers pass the raw key; a miss or a recycled bitmap yields null,
     * and each hit gets a new drawable over the cached bitmap.
     */
    public final BitmapDrawable getMemoryDrawable(String key) {
        Bitmap bitmap;
        synchronized (this.memoryCache) {
            bitmap = (Bitmap) this.memoryCache.get(hashKey(key));
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            return new BitmapDrawable(this.context.getResources(), bitmap);
        }
        return null;
    }

    public final Bitmap decodeSampled(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight; no pixels are allocated.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        // Downsample until the decoded image has at most one million pixels.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // Example: 4000x3000 is 12,000,000 pixels; size 2 gives 2000x1500 = 3,000,000; size 4
            // gives 1000x750 = 750,000, so 4 is used. Unreadable bounds leave it at 1.
            while ((long) (options.outWidth / sampleSize) * (options.outHeight / sampleSize) > 1000000L) {
                sampleSize *= 2;
            }
        }
        int attempt = 0;
        // On out-of-memory, clear the memory cache and retry at half the size.
        while (attempt < 3) {
            try {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = sampleSize;
                return BitmapFactory.decodeByteArray(data, 0, data.length, options2);
            } catch (OutOfMemoryError out_of_memory) {
                synchronized (this.memoryCache) {
                    this.memoryCache.evictAll();
                    sampleSize *= 2;
                }
                attempt++;
            }
        }
        // Reached after three out-of-memory failures; decodeByteArray can also return null itself
        // for data it cannot decode.
        return null;
    }

    /**
     * Returns null when no disk cache is configured; creates the directory on first use and names
     * the file after the key plus ".img".
     */
    public final File getCacheFile(String key) {
        if (this.diskCacheConfig == null) {
            return null;
        }
        File dir = this.diskCacheConfig.dir;
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key.concat(".img"));
    }

    public final void load(Item item) {
        CachePolicy defaultMemoryPolicy = this.memoryPolicy;
        CachePolicy defaultDiskPolicy = this.diskPolicy;
        CachePolicy defaultNetworkPolicy = this.networkPolicy;
        CachePolicy enabled = CachePolicy.ENABLED;
        // A policy the item enables wins; otherwise the loader's default applies.
        CachePolicy memory = item.memoryCachePolicy == enabled ? enabled : defaultMemoryPolicy;
        CachePolicy disk = item.diskCachePolicy == enabled ? enabled : defaultDiskPolicy;
        CachePolicy network = item.networkCachePolicy == enabled ? enabled : defaultNetworkPolicy;
        // The copy carries the resolved policies; the original item still goes to the fetch task,
        // start callback and result callbacks.
        Item request = new Item(item.data, item.key, memory, disk, network, item.options, item.onSuccess, item.onError, item.onStart, item.successListener, item.errorListener);
        int defaultsValue = Defaults.value;
        LoadState state = item.state;
        DispatchLambda postToMain = new DispatchLambda(5, this);
        UiActionDispatcher runInBackground = new UiActionDispatcher(this, 7, item);
        LambdaDispatcher memoryLookup = new LambdaDispatcher(request, 5, this);
        MultiActionTask fetch = new MultiActionTask(this, request, item, 4);
        ItemCallback onStart = new ItemCallback(8, item);
        RequestCallback onSuccess = new RequestCallback(item, 0);
        RequestCallback onError = new RequestCallback(item, 1);
        // A state cancelled before load starts gets nothing posted and no fetch.
        if (!state.cancelled) {
            // The start callback is queued before the lookup, so it is posted ahead of any memory
            // hit delivered below.
            postToMain.invoke(new CancelAction(state, onStart, 1));
            // Runs on the calling thread; a non-null result counts as a hit.
            Object cached = memoryLookup.invoke();
            if (cached != null) {
                DrawableAction deliver = new DrawableAction(onSuccess, cached, 0);
                postToMain.invoke(new CancelAction(state, deliver, 1));
            } else {
                // On a miss, the state, fetch task, both result callbacks and the main-thread
                // poster are bundled and passed to the background runner.
                runInBackground.invoke(new ActivationOwner(state, fetch, onSuccess, postToMain, onError, 1));
            }
        }
    }

    /* Deletes files, in the comparator's order, until the cache fits its size limit. */
    public static void trimDiskCache(DiskCacheConfig diskCacheConfig) {
        File[] files = diskCacheConfig.dir.listFiles();
        // listFiles returns null if the directory is missing or unreadable; then nothing is
        // trimmed.
        if (files == null) {
            return;
        }
        ArrayList filesOnly = new ArrayList();
        for (File file : files) {
            // Subdirectories are neither counted nor deleted.
            if (file.isFile()) {
                filesOnly.add(file);
            }
        }
        long totalSize = 0L;
        for (int i = 0; i < filesOnly.size(); i++) {
            File file2 = (File) filesOnly.get(i);
            totalSize += file2.length();
        }
        long maxSize = diskCacheConfig.maxSize;
        if (totalSize <= maxSize) {
            return;
        }
        Iterator it = CollectionsKt.sortedWith(filesOnly, new OrderingComparator(2)).iterator();
        while (it.hasNext()) {
            File file3 = (File) it.next();
            // Checked before each deletion, so trimming stops as soon as the total fits: with a
            // 100 limit, a 120 total and a first file of 30, one delete brings it to 90 and the
            // loop ends.
            if (totalSize <= maxSize) {
                return;
            }
            long size2 = file3.length();
            // A failed delete leaves the total unchanged and moves on; the method can finish still
            // over the limit.
            if (file3.delete()) {
                totalSize -= size2;
            }
        }
    }

    /* Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler demands no throws
        // clause, while the original throwable is thrown unchanged.
        throw (T) th;
    }
}

/*
 * Turns one image request into a BitmapDrawable by trying the loader's memory cache, then the
 * request's disk cache file, and last either an HTTP download through OkHttp or a plain file read.
 * secondArg gives the source and the three policies, which decide which stages run. firstArg's
 * RequestState is checked between stages, and it is also what a cancel uses to stop an HTTP call
 * that is in progress. A download is written to the disk cache, which is then trimmed. A decoded
 * bitmap is put in the memory cache under the SHA-256 hex of the source, and any failure leaves
 * invoke unchanged as the thrown error.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import diskcache.DiskCacheConfig;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import request.ButtonState;
import request.DialogButtonHelper;

/**
 * The image loader's load of one request (the R8-merged app.playback.ScreenActionTask's image kind,
 * moved out): memory cache, then the disk cache, then the network or a local file. firstArg is
 * the caller's request (its cancel state), secondArg the copy with the resolved policies.
 */
public final class ImageFetchTask extends Lambda implements Function0 {
    public final ImageLoader owner;
    public final DialogButtonHelper firstArg;
    public final DialogButtonHelper secondArg;

    /**
     * The constructor takes secondArg before firstArg, the reverse of the field order, so callers
     * must pass the resolved copy first and the caller's request second.
     */
    public ImageFetchTask(ImageLoader owner, DialogButtonHelper secondArg, DialogButtonHelper firstArg) {
        super(0);
        this.owner = owner;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    @Override
    public final Object invoke() {
        try {
            ImageLoader imageLoader = this.owner;
            DialogButtonHelper imageRequest = this.secondArg;
            RequestState requestState = this.firstArg.state;
            imageLoader.getClass();
            // Cancellation is checked before any lookup, so a request cancelled while it waited in
            // the queue does no cache or network work.
            requestState.throwIfCancelled();
            Object rawSource = imageRequest.source;
            String trimmedSource;
            String sourceText;
            if (rawSource != null && (sourceText = rawSource.toString()) != null) {
                trimmedSource = StringsKt.trim((CharSequence) sourceText).toString();
            } else {
                trimmedSource = null;
            }
            // A null source becomes "" and then fails as blank. For example, "  " trims to "" and
            // throws IllegalArgumentException.
            String imageSource = trimmedSource == null ? "" : trimmedSource;
            if (!(!StringsKt.isBlank(imageSource))) {
                throw new IllegalArgumentException("Empty image source".toString());
            }
            // A stage runs only when its policy is exactly ENABLED; any other ButtonState skips
            // it.
            boolean useMemoryCache = imageRequest.memoryPolicy == ButtonState.ENABLED;
            boolean useDiskCache = imageRequest.diskPolicy == ButtonState.ENABLED;
            boolean useNetwork = imageRequest.networkPolicy == ButtonState.ENABLED;
            String cacheKey = ImageLoader.sha256Hex(imageSource);
            if (useMemoryCache) {
                BitmapDrawable cachedDrawable = imageLoader.getFromMemoryCache(imageSource);
                if (cachedDrawable != null) {
                    return cachedDrawable;
                }
            }
            if (useDiskCache) {
                File diskCacheFile = imageLoader.getDiskCacheFile(cacheKey);
                if (diskCacheFile != null && diskCacheFile.exists() && diskCacheFile.isFile()) {
                    Object readResult;
                    // A read error is caught as a Result.Failure and counts as a cache miss, so
                    // loading falls through to the network or file stage.
                    try {
                        readResult = FilesKt.readBytes(diskCacheFile);
                    } catch (Throwable readError) {
                        readResult = ResultKt.createFailure(readError);
                    }
                    byte[] cachedBytes = (byte[]) (readResult instanceof Result.Failure ? null : readResult);
                    requestState.throwIfCancelled();
                    // Bytes that fail to decode are also a miss. The file stays, and a later
                    // download overwrites it, since FileOutputStream truncates.
                    Bitmap cachedBitmap = cachedBytes != null ? imageLoader.decodeSampledBitmap(cachedBytes) : null;
                    requestState.throwIfCancelled();
                    if (cachedBitmap != null) {
                        if (useMemoryCache) {
                            synchronized (imageLoader.memoryCache) {
                                imageLoader.memoryCache.put(cacheKey, cachedBitmap);
                            }
                        }
                        // Updating lastModified marks the file as recently used, because the trim
                        // sorts by lastModified and deletes the oldest files first.
                        diskCacheFile.setLastModified(System.currentTimeMillis());
                        return new BitmapDrawable(imageLoader.context.getResources(), cachedBitmap);
                    }
                }
            }
            Bitmap bitmap;
            if (StringsKt.startsWith(imageSource, "http://", false) || StringsKt.startsWith(imageSource, "https://", false)) {
                // With the network policy off, a URL found in neither cache fails instead of
                // falling back.
                if (!useNetwork) {
                    throw new IllegalStateException("Network cache policy is disabled and no cached image exists".toString());
                }
                OkHttpClient httpClient = imageLoader.fetcherFactory;
                Intrinsics.checkNotNullParameter(httpClient, "client");
                requestState.throwIfCancelled();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(imageSource);
                Call call = httpClient.newCall(requestBuilder.build());
                // The listener lets a cancel abort the blocking execute(). The returned action is
                // invoked in the finally block, both after a download that succeeds and after one
                // that throws.
                CancelListenerAction cancelListenerAction = requestState.addListener(new CallCancelAction(call));
                byte[] networkBytes;
                try {
                    Response response = call.execute();
                    try {
                        // A non-2xx response fails with its HTTP message, and closeFinally closes
                        // the response on every path.
                        if (!response.isSuccessful()) {
                            throw new IllegalStateException(("Image request failed: " + response.message()).toString());
                        }
                        ResponseBody body = response.body();
                        if (body == null) {
                            throw new IllegalStateException("Image response body is empty".toString());
                        }
                        networkBytes = body.bytes();
                        requestState.throwIfCancelled();
                    } catch (Throwable responseError) {
                        CloseableKt.closeFinally(response, responseError);
                        throw responseError;
                    }
                    CloseableKt.closeFinally(response, null);
                } finally {
                    cancelListenerAction.invoke();
                }
                // Writing needs the disk policy, a configured DiskCacheConfig and a non-null cache
                // file. If any of them is missing, the bytes are only decoded.
                if (useDiskCache) {
                    DiskCacheConfig diskCache = imageLoader.diskCache;
                    if (diskCache != null) {
                        File file = imageLoader.getDiskCacheFile(cacheKey);
                        if (file != null) {
                            // A failed disk write is ignored; the downloaded bytes are still used.
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    fileOutputStream.write(networkBytes);
                                } catch (Throwable writeError) {
                                    CloseableKt.closeFinally(fileOutputStream, writeError);
                                    throw writeError;
                                }
                                CloseableKt.closeFinally(fileOutputStream, null);
                                // The trim follows every successful write, so the folder exceeds
                                // maxSize only between the write and this call.
                                ImageLoader.trimDiskCache(diskCache);
                            } catch (Throwable cacheError) {
                                ResultKt.createFailure(cacheError);
                            }
                        }
                    }
                }
                // This check makes a request cancelled during the cache write skip the decode.
                requestState.throwIfCancelled();
                bitmap = imageLoader.decodeSampledBitmap(networkBytes);
                if (bitmap == null) {
                    throw new IllegalStateException("Failed to decode network image".toString());
                }
            } else {
                // Any source that is not http(s) is read as a file path, and a missing file fails
                // the request. Local files are never copied into the disk cache.
                byte[] localBytes = FilesKt.readBytes(new File(imageSource));
                requestState.throwIfCancelled();
                bitmap = imageLoader.decodeSampledBitmap(localBytes);
                if (bitmap == null) {
                    throw new IllegalStateException("Failed to decode local image".toString());
                }
            }
            // This last check means a request cancelled during decoding neither fills the memory
            // cache nor returns a drawable.
            requestState.throwIfCancelled();
            if (useMemoryCache) {
                synchronized (imageLoader.memoryCache) {
                    imageLoader.memoryCache.put(cacheKey, bitmap);
                }
            }
            return new BitmapDrawable(imageLoader.context.getResources(), bitmap);
        } catch (Throwable error) {
            // Checked exceptions such as an IOException from execute() leave unwrapped, although
            // Function0.invoke declares none. The throw keyword is only for the compiler, because
            // sneakyThrow never returns.
            throw sneakyThrow(error);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable is thrown as it is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

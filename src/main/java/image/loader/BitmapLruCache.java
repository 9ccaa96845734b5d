/*
 * Android LruCache of bitmaps that measures each entry from its bitmap's byte count, so maxSize
 * must be given in the unit of the chosen mode; ImageLoader builds it with mode 0 and a limit in
 * kilobytes.
 */
package image.loader;

import android.graphics.Bitmap;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;

/**
 * Mode 0 sizes entries in kilobytes, any other mode in bytes; every entry counts at least 1.
 */
public final class BitmapLruCache extends LruCache {
    public final int mode;

    public BitmapLruCache(int maxSize, int mode) {
        super(maxSize);
        this.mode = mode;
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        switch (mode) {
            case 0:
                {
                    // Mode 0 casts the key to String, so its keys must be strings; the default
                    // branch never reads the key.
                    String str2 = (String) key;
                    Bitmap bitmap2 = (Bitmap) value;
                    Intrinsics.checkNotNullParameter(str2, "key");
                    Intrinsics.checkNotNullParameter(bitmap2, "value");
                    int byteCount = bitmap2.getByteCount();
                    if (byteCount <= 0) {
                        return 1;
                    }
                    // Integer division rounds down, so a 3000-byte bitmap counts as 2 and a
                    // 500-byte one gives 0, raised to 1 on the next line.
                    int i = byteCount / 1024;
                    return i < 1 ? 1 : i;
                }
            default:
                {
                    Bitmap bitmap2 = (Bitmap) value;
                    Intrinsics.checkNotNullParameter(bitmap2, "value");
                    int byteCount = bitmap2.getByteCount();
                    return byteCount < 1 ? 1 : byteCount;
                }
        }
    }
}

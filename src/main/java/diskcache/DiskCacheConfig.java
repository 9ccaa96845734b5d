package diskcache;

import java.io.File;

/**
 * The image loader's disk cache: the folder that holds one file per image and the most bytes its
 * files may take together (ImageLoader.trimDiskCache deletes the oldest beyond that).
 */
public final class DiskCacheConfig {
    public final File directory;
    public final long maxSize;

    public DiskCacheConfig(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }
}

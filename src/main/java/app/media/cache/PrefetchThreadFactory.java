/*
 * Creates each prefetch worker as a daemon thread named vod-segment-prefetch, so these threads do
 * not hold the process open at exit.
 */
package app.media.cache;

import java.util.concurrent.ThreadFactory;

public final class PrefetchThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Runnable r = runnable;
        Thread thread = new Thread(r, "vod-segment-prefetch");
        thread.setDaemon(true);
        return thread;
    }
}

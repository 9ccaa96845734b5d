package app.dispatch;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A holder that several callers build around one target (written from its callers' uses). Built
 * from a Context it holds the preferences in which the phone remote keeps the tokens of paired
 * phones. Built with kind 18 it is the image loader's dispatcher: its executor runs the loads in the
 * background, and a cancelled request's task is removed from its queue.
 */
public final class DispatchAdapter {
    public final Object target;
    public final Object executor;

    public DispatchAdapter(Context context) {
        this.target = context.getApplicationContext().getSharedPreferences("cross_screen_remote", Context.MODE_PRIVATE);
        this.executor = null;
    }

    public DispatchAdapter(int kind) {
        this.target = null;
        // Four loads at a time; idle threads end after 30 s.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }
}

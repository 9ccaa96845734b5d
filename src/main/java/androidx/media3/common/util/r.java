package androidx.media3.common.util;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import network.NetworkTypeListener;

public final class r {
    public static r e;
    public final Handler a;
    public final CopyOnWriteArrayList b;
    public final Object c;
    public int d;

    public r(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        this.a = handler;
        this.b = new CopyOnWriteArrayList();
        this.c = new Object();
        this.d = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(new NetworkTypeObserver$Receiver(this, null), intentFilter);
    }

    // Stores the new network type and notifies live listeners, dropping cleared references.
    public static void a(r observer, int networkType) {
        synchronized (observer.c) {
            if (observer.d == networkType) {
                return;
            }
            observer.d = networkType;
        }
        Iterator iterator = observer.b.iterator();
        while (iterator.hasNext()) {
            WeakReference weakReference = (WeakReference) iterator.next();
            NetworkTypeListener listener = (NetworkTypeListener) weakReference.get();
            if (listener != null) {
                listener.onNetworkTypeChanged(networkType);
            } else {
                observer.b.remove(weakReference);
            }
        }
    }

    public static synchronized r b(Context context) {
        r observer;
        synchronized (r.class) {
            if (e == null) {
                e = new r(context);
            }
            observer = e;
        }
        return observer;
    }

    public final int c() {
        int networkType;
        synchronized (this.c) {
            networkType = this.d;
        }
        return networkType;
    }
}

package app.privilor;

import android.os.Handler;

/**
 * Runs every 15 s on the main handler. It stops the server only when it is not recently active,
 * remote is disabled and the last activity is over 3 minutes old. It stops rescheduling once the
 * server is null.
 */
public final class ServerWatchdog implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        PriviLorLocalServer priviLorLocalServer = PriviLorController.server;
        if (priviLorLocalServer == null) {
            return;
        }
        Handler handler = PriviLorController.mainHandler;
        if (PriviLorController.isServerRunning()) {
            PriviLorController.mainHandler.postDelayed(this, 15000L);
        } else if (PriviLorController.remoteEnabled) {
            PriviLorController.mainHandler.postDelayed(this, 15000L);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long lastDeviceActivity = Math.max(priviLorLocalServer.lastActivityTime, priviLorLocalServer.connectedAt);
            // connectedAt is set when the server starts, so idle time counts from start until the first
            // activity. A value of 0 or less never triggers a stop.
            if (lastDeviceActivity <= 0L || currentTimeMillis - lastDeviceActivity < 180000L) {
                PriviLorController.mainHandler.postDelayed(this, 15000L);
            } else {
                PriviLorController.stopServer();
            }
        }
    }
}

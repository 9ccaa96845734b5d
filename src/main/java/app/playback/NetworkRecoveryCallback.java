/*
 * Network callback that asks PlayerActivity to retry playback when a network regains usable
 * internet. A set of networks already reported as recovered keeps each network from triggering
 * more than one retry until it drops out of that set.
 */
package app.playback;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.LinkedHashSet;

public final class NetworkRecoveryCallback extends ConnectivityManager.NetworkCallback {
    public final PlayerActivity activity;
    public final ConnectivityManager connectivityManager;
    /**
     * Holds the networks currently judged recovered. add returning true marks the first report for
     * a network, and that is the only case that retries.
     */
    public final LinkedHashSet availableNetworks = new LinkedHashSet();

    public NetworkRecoveryCallback(ConnectivityManager connectivityManager, PlayerActivity activity) {
        this.connectivityManager = connectivityManager;
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        NetworkCapabilities caps = this.connectivityManager.getNetworkCapabilities(network);
        if (caps != null) {
            PlayerActivity pa = this.activity;
            // onAvailable skips any network whose capabilities the manager cannot return.
            if (pa.isRecoveredInternet(caps) && this.availableNetworks.add(network)) {
                pa.maybeRetryPlaybackAfterNetworkRecovery("onAvailable");
            }
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(caps, "caps");
        PlayerActivity pa = this.activity;
        if (pa.isRecoveredInternet(caps)) {
            if (this.availableNetworks.add(network)) {
                pa.maybeRetryPlaybackAfterNetworkRecovery("onCapabilitiesChanged");
            }
        } else {
            // Dropping a network that no longer qualifies lets a later recovery on it trigger a
            // retry again. onLost does the same when the network disappears.
            this.availableNetworks.remove(network);
        }
    }

    @Override
    public void onLost(Network network) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        this.availableNetworks.remove(network);
    }
}

/*
 * Turns connectivity callbacks into refreshes of the activity's network status icon. The
 * available, capabilities-changed and lost events all make the same request and ignore the network
 * and capability details passed in, so the icon code must work out the current state itself. The
 * activity does the actual icon update.
 */
package app.ui.launch;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.dralera.client.ui.MainActivity;

public final class NetworkStatusCallback extends ConnectivityManager.NetworkCallback {
    public final MainActivity activity;

    public NetworkStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Throws on a null network, as the other overrides do, before asking for a refresh.
     */
    @Override
    public final void onAvailable(Network network) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        this.activity.requestNetworkStatusIconRefresh();
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(networkCapabilities, "networkCapabilities");
        this.activity.requestNetworkStatusIconRefresh();
    }

    @Override
    public final void onLost(Network network) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
        this.activity.requestNetworkStatusIconRefresh();
    }
}

/*
 * Listens for telephony display-info changes and forwards a network type to the shared observer r,
 * 10 when the override type is one of the 5G variants and 5 otherwise.
 */
package androidx.media3.common.util;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class q_2 extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final r a;

    public q_2(r observer) {
        this.a = observer;
    }

    @Override // android.telephony.TelephonyCallback.DisplayInfoListener
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        int isFiveG;
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3 to 5 are the 5G variants.
        if (overrideNetworkType == 3 || overrideNetworkType == 4 || overrideNetworkType == 5) {
            isFiveG = 1;
        } else {
            isFiveG = 0;
        }
        // r.a stores the value under its lock and notifies listeners only when it differs from the
        // stored type.
        r.a(this.a, isFiveG != 0 ? 10 : 5);
    }
}

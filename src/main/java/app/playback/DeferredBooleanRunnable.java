/*
 * Runnable that carries one boolean and a target object and, when run, applies that flag to the
 * target in one of three ways chosen by mode. Mode 0 hands the flag to
 * PlayerActivity.applyDeferredToggle, and the other modes act on fields reached from the target.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;
import H3.f_2;
import I0.G_2;
import androidx.media3.common.util.C_2;
import androidx.media3.exoplayer.E_2;
import androidx.media3.exoplayer.x_2;

public final class DeferredBooleanRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean enabled;

    public DeferredBooleanRunnable(Object obj, boolean z, int i) {
        this.mode = i;
        this.target = obj;
        this.enabled = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.enabled;
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                PlayerActivity.applyDeferredToggle((PlayerActivity) obj, z);
                return;
            case 1:
                ((f_2) obj).c.d(z);
                return;
            default:
                G_2 listener = (G_2) obj;
                int utilConstant = C_2.a_3;
                E_2 player = listener.c.b;
                // Only notify listeners when the flag actually changes
                if (player.d0 != z) {
                    player.d0 = z;
                    // d0 is assigned before the call with code 23 and an x_2 built from the new
                    // value. Anything that reads d0 during that call therefore already sees z.
                    player.l.f(23, new x_2(1, z));
                    return;
                }
                return;
        }
    }
}

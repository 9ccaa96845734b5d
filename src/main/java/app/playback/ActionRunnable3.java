/*
 * Packs a target, a long value and one extra argument into a Runnable that, when run, picks one of
 * five actions by kind. Kinds 0 and 1 hand the argument and value to PlayerActivity helpers, and
 * kind 2 passes a list to VodCategoryPlaylistFragment. Kind 3 records an event with code 26
 * through the collector reached from the target's c.b field, then sends listener event 15 only if
 * that object's R field is the argument. Every other kind goes to
 * MainActivity.handleDelayedLayout.
 */
package app.playback;

import android.view.ViewGroup;
import android.widget.TextView;

import app.api.model.Channel;
import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import java.util.List;

public final class ActionRunnable3
implements Runnable {
    public final Object target;
    public final long value;
    public final Object arg;

    /**
     * Fixes kind at 4, so run takes the default branch and casts target to MainActivity and the
     * argument to ViewGroup.
     */
    public ActionRunnable3(long a, MainActivity c, ViewGroup t) {
	this.kind = 4;
	this.value = a;
	this.target = c;
	this.arg = t;
    }

    /**
     * The caller picks kind, so the target and argument types must match the casts in run for that
     * kind, or run throws ClassCastException.
     */
    public ActionRunnable3(Object a, Object tv, long vt, int arity) {
	this.kind = arity;
	this.target = a;
	this.arg = tv;
	this.value = vt;
    }
    public final int kind;

    @Override
    public void run() {
        long j = this.value;
        Object tv = this.arg;
        Object target = this.target;
        // Any kind outside 0 to 3 reaches the default branch, not just the 4 set by the other
        // constructor.
        switch (this.kind) {
            case 0:
                TextView textView = (TextView) tv;
                PlayerActivity.setTextAtTime((PlayerActivity) target, textView, j);
                return;
            case 1:
                Channel channel = (Channel) tv;
                PlayerActivity.handleDelayedChannel((PlayerActivity) target, channel, j);
                return;
            case 2:
                List list = (List) tv;
                VodCategoryPlaylistFragment.onPlaylistLoaded((VodCategoryPlaylistFragment) target, list, j);
                return;
            case 3:
                I0.G_2 handler = (I0.G_2) target;
                handler.getClass();
                int utilValue = androidx.media3.common.util.C_2.a_3;
                androidx.media3.exoplayer.E_2 p = handler.c.b;
                v0.i collector = p.r;
                v0.a_2 eventTime = collector.K();
                A0.D_2 event = new A0.D_2(eventTime, tv, j);
                collector.S(eventTime, 26, event);
                // This is a reference comparison, so an equal but distinct argument does not
                // trigger the listener notification.
                if (p.R == tv) {
                    A0.B_2 listenerEvent = new A0.B_2(15);
                    p.l.f(26, listenerEvent);
                    return;
                }
                return;
            default:
                MainActivity.handleDelayedLayout(j, (MainActivity) target, (ViewGroup) tv);
                return;
        }
    }
}

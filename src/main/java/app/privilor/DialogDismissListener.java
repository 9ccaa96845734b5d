/*
 * A dialog dismiss listener that runs one of two cleanups chosen by kind, casting its three
 * payload objects to the types that branch expects. Kind 0 cancels a status job and may then call
 * PriviLorHomeDialog.stop. Any other kind detaches a song-id callback from a download store and
 * then runs a dismiss callback. Callers must pass the payloads in the order and with the types of
 * the chosen branch, or the casts throw ClassCastException.
 */
package app.privilor;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.client.ui.ktv.KtvDownloadStore;
import com.dralera.client.ui.ktv.SongIdCallback;

import java.io.Serializable;

import app.upgrade.AppSettings;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Ref;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    /**
     * Only 0 has its own branch; every other value takes the download-store cleanup.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The third payload is declared Serializable, so both the BooleanRef of kind 0 and the
     * Function0 of the other kind must meet that type at the call site.
     */
    public DialogDismissListener(Object first, Object second, Serializable third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                Job job = (Job) this.first;
                AppCompatActivity activity = (AppCompatActivity) this.second;
                Ref.BooleanRef booleanRef = (Ref.BooleanRef) this.third;
                // Each check throws NullPointerException, naming the captured value, if a payload
                // is null, and it does so before the job is cancelled.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(job, "$statusJob");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(booleanRef, "$handedOffToSearch");
                // A null cause makes the job use its default cancellation exception. The job is
                // cancelled first, so it stops whatever the checks below decide.
                job.cancel((CancellationException) null);
                // The setting is read before the hand-off flag is tested, so it is looked up even
                // when the flag makes it irrelevant.
                boolean isAutoPriviLorOnStart = AppSettings.isAutoPriviLorOnStart(activity);
                // The stop runs only when the dialog did not hand off to search, the server is
                // not running and auto cross-screen on start is off. If any of those holds, the
                // stop is skipped.
                if (!booleanRef.element) {
                    Handler handler = PriviLorController.mainHandler;
                    if (!PriviLorController.isServerRunning() && !isAutoPriviLorOnStart) {
                        PriviLorHomeDialog.stop();
                        return;
                    }
                    return;
                }
                return;
            default:
                KtvDownloadStore ktvDownloadStore = (KtvDownloadStore) this.first;
                SongIdCallback songIdCallback = (SongIdCallback) this.second;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvDownloadStore, "$downloads");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(songIdCallback, "$listener");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function0, "$onDismiss");
                // The callback is removed before onDismiss runs, so nothing the store notifies
                // after this point reaches it.
                ktvDownloadStore.listeners.remove(songIdCallback);
                function0.invoke();
                return;
        }
    }
}

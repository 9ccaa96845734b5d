package app.privilor;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.upgrade.AppSettings;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;
import kotlin.jvm.internal.Ref;

/** Case 0 of the R8-merged DialogDismissListener, moved out: the QR dialog's dismiss. */
public final class CrossScreenDismissHandler implements DialogInterface.OnDismissListener {
    public final Job first;
    public final AppCompatActivity second;
    public final Ref.BooleanRef third;

    public CrossScreenDismissHandler(Job first, AppCompatActivity second, Ref.BooleanRef third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Job job = (Job) this.first;
        AppCompatActivity activity = (AppCompatActivity) this.second;
        Ref.BooleanRef booleanRef = (Ref.BooleanRef) this.third;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(job, "$statusJob");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "$activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(booleanRef, "$handedOffToSearch");
        // Runs for the job on every dismiss, before any of the checks below.
        job.cancel((CancellationException) null);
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
    }
}

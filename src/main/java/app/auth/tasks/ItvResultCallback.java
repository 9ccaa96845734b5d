package app.auth.tasks;

import android.net.Uri;

import com.dralera.client.ui.login.ItvLoginActivity;

import androidx.activity.result.ActivityResultCallback;
import com.journeyapps.barcodescanner.ScanIntentResult;

/**
 * Result callback where the result type depends on kind: Uri for 0, ScanIntentResult for 1 and Boolean
 * otherwise. A result of the wrong type fails the cast.
 */
public final class ItvResultCallback implements ActivityResultCallback {
    public final int kind;
    public final ItvLoginActivity a;

    public ItvResultCallback(ItvLoginActivity itvLoginActivity, int i) {
        this.kind = i;
        this.a = itvLoginActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 0:
                ItvLoginActivity.onImagePicked(this.a, (Uri) obj);
                return;
            case 1:
                ItvLoginActivity.onLaunchResult(this.a, (ScanIntentResult) obj);
                return;
            default:
                ItvLoginActivity.onPermissionResult(this.a, (Boolean) obj);
                return;
        }
    }
}

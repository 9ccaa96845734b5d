/*
 * Starts the cross-screen server through PriviLorController, shows its scan URL as a QR code in a
 * dialog, and installs a HomeSearchCallback as the controller's listener. showDialog and autoStart
 * both call ensureServerAddress and turn any Throwable into a Kotlin Result failure, which they
 * log. Both treat a failure, a null or a blank URL as having no address. autoStart then returns
 * without a session, while showDialog still shows the dialog with a failure title. showDialog also
 * launches a coroutine on the activity's lifecycle scope and hands its Job to the dismiss
 * listener. stop removes this wiring and stops the server.
 */
package app.privilor;

import app.account.DialogDismissListener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.client.R;

import kotlinx.coroutines.Job;

import java.util.Set;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.collections.SetsKt;

/**
 * Entry points for the cross-screen scan dialog and its single shared session; the session lives
 * in the static field and is mirrored into PriviLorController (listener and state supplier).
 */
public final class PriviLorHomeDialog {

    /**
     * Shows the cross-screen scan dialog.
     *
     * @param activity activity that owns the dialog
     * @return the shown dialog
     */
    public static Dialog showDialog(AppCompatActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        View view = LayoutInflater.from(activity).inflate(R.layout.simpleaged, null);
        ImageView qrView = view.findViewById(R.id.var_frame_legacy);
        TextView titleView = view.findViewById(R.id.var_recycler_supervisor);
        TextView subtitleView = view.findViewById(R.id.widget_topbarlayout);
        TextView startView = view.findViewById(R.id.board_dashboard);
        TextView cancelView = view.findViewById(R.id.rawImageLoader);
        // Read before ensureServerAddress runs below, so it tells whether a server was already
        // running when the dialog opened.
        boolean inForeground = PriviLorController.isServerRunning();

        Ref.BooleanRef dialogRef = new Ref.BooleanRef();
        // The dispatcher gets this holder while it is still empty; the dialog is stored into it
        // only after construction, so the dispatcher sees no dialog until then.
        Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
        SearchHandOffAction uiActionDispatcher = new SearchHandOffAction(dialogRef, dialogHolder);
        // The static session is overwritten here, before the server is started, so it is replaced
        // even when the start below fails.
        session = new HomeSearchCallback(activity, uiActionDispatcher);

        // Both entry points install the same DEFAULT callback next to the new session.
        PriviLorController.callback = StartAction.DEFAULT;
        PriviLorController.listener = session;

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        // Fills the shared holder now that the dialog exists.
        dialogHolder.element = dialog;

        startView.setOnClickListener(new DialogDismissListener(dialog, 1));
        cancelView.setOnClickListener(new DialogDismissListener(dialog, 2));

        Object result;
        // Works like runCatching: a success leaves the raw value in result, and any Throwable
        // becomes a Result.Failure. That is why the lines below test with instanceof instead of
        // unwrapping.
        try {
            Context appContext = activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
            result = PriviLorController.ensureServerAddress(appContext);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        Throwable startError = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (startError != null) {
            Log.w("PriviLorHomeDialog", "start cross-screen failed", startError);
        }
        // A failure and a null both end as "", so the single isBlank check below covers every case
        // with no address.
        String scanUrl = result instanceof kotlin.Result.Failure ? null : (String) result;
        if (scanUrl == null) {
            scanUrl = "";
        }

        // With no address, the QR view stays empty but the status updater is still launched with
        // the empty URL.
        if (kotlin.text.StringsKt.isBlank(scanUrl)) {
            titleView.setText(R.string.cast_command_failed);
        } else {
            Object qrResult;
            try {
                // WriterException and any other Throwable from encoding are caught and logged, and
                // they leave the dialog without an image.
                qrResult = createQrBitmap(activity, scanUrl);
            } catch (Throwable t) {
                qrResult = kotlin.ResultKt.createFailure(t);
            }
            Throwable qrError = qrResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) qrResult).exception : null;
            if (qrError != null) {
                Log.w("PriviLorHomeDialog", "generate qr failed", qrError);
            }
            Bitmap qr = qrResult instanceof kotlin.Result.Failure ? null : (Bitmap) qrResult;
            if (qr != null) {
                // findViewById may return null; a missing QR view throws here instead of failing
                // silently.
                kotlin.jvm.internal.Intrinsics.checkNotNull(qrView);
                qrView.setImageBitmap(qr);
            }
        }
        PairCodeUpdater statusUpdater = new PairCodeUpdater(scanUrl, inForeground, dialog, titleView, activity, subtitleView, cancelView);
        // lifecycleScope is cancelled when the activity is destroyed, so the updater coroutine
        // cannot outlive its activity even if the dialog is never dismissed.
        Job refreshJob = BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> statusUpdater.run(scope, continuation));

        // This listener is the class from this package, not the app.account one used for the
        // buttons; it receives the Job, the activity and the shared flag.
        dialog.setOnDismissListener(new app.privilor.DialogDismissListener(refreshJob, activity, dialogRef, 0));
        dialog.show();
        // Focus is requested after show, once the dialog's views are attached.
        startView.requestFocus();
        return dialog;
    }

    /**
     * Starts cross-screen silently and, when a scan URL is returned, registers a new session.
     *
     * @param activity activity that owns the current page
     */
    public static void autoStart(AppCompatActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        Object result;
        try {
            Handler handler = PriviLorController.mainHandler;
            Context appContext = activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
            result = PriviLorController.ensureServerAddress(appContext);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        Throwable startError = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (startError != null) {
            Log.w("PriviLorHomeDialog", "auto-start cross-screen failed", startError);
        }
        // The success value is read as a CharSequence, so isBlank runs on it without a String
        // conversion.
        CharSequence scanUrl = result instanceof kotlin.Result.Failure ? null : (CharSequence) result;
        if (scanUrl == null || kotlin.text.StringsKt.isBlank(scanUrl)) {
            return;
        }

        // No dialog exists in this path, so the fixed AUTO action stands in for the dialog
        // dispatcher.
        session = new HomeSearchCallback(activity, StartAction.AUTO);
        PriviLorController.callback = StartAction.DEFAULT;
        PriviLorController.listener = session;
    }

    /**
     * Clears the local cross-screen session state and stops the cross-screen server.
     */
    public static void stop() {
        HomeSearchCallback current = session;
        if (current != null) {
            // The listener is cleared only if it is still this session; a listener installed
            // elsewhere is left in place.
            if (PriviLorController.listener == current) {
                PriviLorController.listener = null;
            }
            // The callback is cleared whenever a session was held, whatever the listener was.
            PriviLorController.callback = null;
            PriviLorController.stopServer();
        }
        session = null;
        // The stop runs even when no session was held.
        PriviLorController.stopServer();
    }

    /**
     * Generates the QR Code Bitmap used for scan-to-start.
     *
     * @param context context used for the display metrics
     * @param scanUrl scan URL
     * @return rendered QR Code Bitmap
     */
    public static Bitmap createQrBitmap(Context context, String scanUrl) throws WriterException {
        float density = context.getResources().getDisplayMetrics().density;
        // 134 dp in pixels, truncated by the cast; e.g. density 2.0 gives 268 and density 1.5
        // gives 201.
        int sizePx = (int) (134 * density);

        // ZXing may return a matrix larger than requested when the code needs more modules, so the
        // loops below use the matrix's own size.
        BitMatrix matrix = new QRCodeWriter().encode(scanUrl, BarcodeFormat.QR_CODE, sizePx, sizePx);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout: pixel (x, y) is stored at y * width + x, e.g. (5, 2) in a 268-wide
        // matrix lands at index 541.
        int[] pixels = new int[width * height];
        int y = 0;
        while (y < height) {
            int offset = y * matrix.getWidth();
            int x = 0;
            int matrixWidth = matrix.getWidth();
            while (x < matrixWidth) {
                // Set modules are opaque black and all others opaque white, so the code has no
                // transparent pixels.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                x = x + 1;
            }
            y = y + 1;
        }

        Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        // Tags the bitmap with the screen's dpi, so drawing it does not rescale the pixel size
        // computed from that same density.
        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        return bitmap;
    }

    public static final PriviLorHomeDialog INSTANCE = new PriviLorHomeDialog();
    /**
     * Read-only sets built once with setOf; membership is tested by string equality.
     */
    public static final Set gridSourceSet = SetsKt.setOf(new String[]{"itv_grid", "ifunstv_grid", "novatv_grid"});
    public static final Set sourceTypeSet = SetsKt.setOf(new String[]{"standard", "pltv", "rainbowtv"});
    /**
     * Written by showDialog and autoStart, and set back to null by stop.
     */
    public static HomeSearchCallback session;


}

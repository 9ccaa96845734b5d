package app.privilor;

import app.playback.UiActionDispatcher;
import session.SessionHolder;
import task.DismissClickListener;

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
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import kotlin.collections.SetsKt;

/**
 * Entry points for the cross-screen scan dialog and its single shared session; the session lives
 * in the static field and is mirrored into MainDispatcher.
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
        // Visibility is read before a new session is published and start runs, and the refresh
        // coroutine gets this earlier value.
        boolean inForeground = MainDispatcher.isVisible();

        Ref.BooleanRef dialogRef = new Ref.BooleanRef();
        Ref.ObjectRef dialogHolder = new Ref.ObjectRef();
        UiActionDispatcher uiActionDispatcher = new UiActionDispatcher(dialogRef, 2, dialogHolder);
        // Replaces any earlier session in the static field; only one session is tracked at a time.
        session = new SessionHolder(activity, 2, uiActionDispatcher);

        // Action and session are published before start is called, so start already sees the new
        // session.
        MainDispatcher.action = StartAction.DEFAULT;
        MainDispatcher.session = session;

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dispatcher was built with this holder before the dialog existed; the dialog is
        // filled in here.
        dialogHolder.b = dialog;

        startView.setOnClickListener(new DismissClickListener(dialog, 1));
        cancelView.setOnClickListener(new DismissClickListener(dialog, 2));

        Object result;
        // Start failures are logged, not thrown; a failed start ends up as an empty URL.
        try {
            Context appContext = activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
            result = MainDispatcher.start(appContext);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        Throwable startError = J3.g_2.a(result);
        if (startError != null) {
            Log.w("PriviLorHomeDialog", "start cross-screen failed", startError);
        }
        String scanUrl = result instanceof J3.f_2 ? null : (String) result;
        if (scanUrl == null) {
            scanUrl = "";
        }

        // A blank URL shows the failure title and no QR code is generated.
        if (kotlin.text.StringsKt.isBlank(scanUrl)) {
            titleView.setText(R.string.cast_command_failed);
        } else {
            Object qrResult;
            try {
                qrResult = createQrBitmap(activity, scanUrl);
            } catch (Throwable t) {
                qrResult = kotlin.ResultKt.createFailure(t);
            }
            Throwable qrError = J3.g_2.a(qrResult);
            if (qrError != null) {
                Log.w("PriviLorHomeDialog", "generate qr failed", qrError);
            }
            // If rendering fails the image view is left as inflated.
            Bitmap qr = qrResult instanceof J3.f_2 ? null : (Bitmap) qrResult;
            if (qr != null) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(qrView);
                qrView.setImageBitmap(qr);
            }
        }
        // The job runs in the activity's lifecycle scope and gets the URL and the earlier
        // visibility value.
        w0_2 refreshJob = BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowDialogCoroutine(scanUrl, inForeground, dialog, titleView, activity, subtitleView, cancelView, null));

        // Set after the job exists so the dismiss handler can be given it.
        dialog.setOnDismissListener(new DismissHandler(refreshJob, activity, dialogRef, 0));
        dialog.show();
        // Focus is requested after show so the start button is focused.
        startView.requestFocus();
        return dialog;
    }

    /**
     * Starts cross-screen silently and, when a scan URL is returned, registers a new session.
     *
     * @param activity activity that owns the current page
     */
    public final void autoStart(AppCompatActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        Object result;
        try {
            Handler handler = MainDispatcher.handler;
            Context appContext = activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
            result = MainDispatcher.start(appContext);
        } catch (Throwable t) {
            result = kotlin.ResultKt.createFailure(t);
        }
        Throwable startError = J3.g_2.a(result);
        if (startError != null) {
            Log.w("PriviLorHomeDialog", "auto-start cross-screen failed", startError);
        }
        CharSequence scanUrl = result instanceof J3.f_2 ? null : (CharSequence) result;
        // No session is registered when start fails or returns a blank URL.
        if (scanUrl == null || kotlin.text.StringsKt.isBlank(scanUrl)) {
            return;
        }

        session = new SessionHolder(activity, 2, StartAction.AUTO);
        MainDispatcher.action = StartAction.DEFAULT;
        MainDispatcher.session = session;
    }

    /**
     * Clears the local cross-screen session state.
     */
    public static void clearSession() {
        SessionHolder current = session;
        if (current != null) {
            // The dispatcher's session is unlinked only if it is still this one.
            if (MainDispatcher.session == current) {
                MainDispatcher.session = null;
            }
            MainDispatcher.action = null;
            MainDispatcher.refresh();
        }
        session = null;
        // Refresh runs even when no session was held.
        MainDispatcher.refresh();
    }

    /**
     * Generates the QR Code Bitmap used for scan-to-start.
     *
     * @param context context used for the display metrics
     * @param scanUrl scan URL
     * @return rendered QR Code Bitmap
     */
    public static Bitmap createQrBitmap(Context context, String scanUrl) {
        float density = context.getResources().getDisplayMetrics().density;
        // 134 dp converted to pixels; at density 2.0 this gives 268 px.
        int sizePx = (int) (134 * density);

        O2.b_2 matrix = S.m_2.q(sizePx, scanUrl);
        int width = matrix.b;
        int height = matrix.m;
        // Row-major buffer: pixel (x, y) sits at y * width + x.
        int[] pixels = new int[width * height];
        int y = 0;
        while (y < height) {
            int offset = y * matrix.b;
            int x = 0;
            int matrixWidth = matrix.b;
            while (x < matrixWidth) {
                // Set modules become opaque black and the rest opaque white.
                pixels[offset + x] = matrix.b(x, y) ? Color.BLACK : Color.WHITE;
                x = x + 1;
            }
            y = y + 1;
        }

        Bitmap bitmap = Bitmap.createBitmap(pixels, matrix.b, matrix.m, Bitmap.Config.ARGB_8888);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        // Tagging the bitmap with the screen density stops it being scaled again when drawn.
        bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
        return bitmap;
    }

    public static final PriviLorHomeDialog INSTANCE = new PriviLorHomeDialog();
    public static final Set gridSourceSet = SetsKt.setOf(new String[]{"itv_grid", "ifunstv_grid", "novatv_grid"});
    public static final Set sourceTypeSet = SetsKt.setOf(new String[]{"standard", "pltv", "rainbowtv"});
    public static SessionHolder session;


}

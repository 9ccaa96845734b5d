/*
 * Fills a share-login panel from the remote "setshare" JSON and a recovery code, and renders two
 * QR codes in a background job. updateShareContent works out the configuration and the code. If
 * the pair matches the last one it applied, it returns without touching any view. Otherwise it
 * cancels the previous QR job, sets both labels, clears both images, launches a QrDisplayTask in
 * the lifecycle scope and rebuilds the share text from the config's "share" array. createQrBitmap
 * is the encoding step that QrBitmapLoader calls. lastContent and qrJob carry state from one
 * updateShareContent call to the next.
 */
package app.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.ShareLoginBinding;
import app.di.AppServices;
import app.api.model.AppContainer;
import app.model.LoginResponse;
import app.session.RemoteConfig;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class CrossPlatformLogin {
    /**
     * The (config JSON string, code) pair applied last. It stays null until the first call, so
     * that first call never takes the early return.
     */
    public Pair lastContent;
    /**
     * The QR job launched last. It is cancelled before a replacement is launched.
     */
    public Job qrJob;
    public final Context context;
    public final ShareLoginBinding binding;
    public final CoroutineScope lifecycleOwner;
    public final Lazy bitmapCache;

    public CrossPlatformLogin(Context context, ShareLoginBinding binding, androidx.lifecycle.q_2 lifecycleOwner) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
        // LazyKt.lazy runs the factory only when bitmapCache's value is first requested, and by
        // default it synchronizes that first computation.
        B1.h_2 factory = new B1.h_2(3, this);
        bitmapCache = LazyKt.lazy(factory);
    }

    /**
     * Returns null for empty text, and also when the encoder throws J2.q_2, in which case a
     * warning is logged. Otherwise it returns an ARGB_8888 bitmap whose width is matrix.b and
     * whose height is matrix.m.
     */
    public static final Bitmap createQrBitmap(CrossPlatformLogin login, String text, int size) {
        login.getClass();
        int length = text.length();
        Bitmap bitmap = null;
        if (length != 0) {
            try {
                // Lets the checked encoder exception be caught; the encoder does not declare it
                if (false) {
                    throw (J2.q_2) null;
                }
                O2.b_2 matrix = S.m_2.q(size, text);
                Bitmap qrBitmap = Bitmap.createBitmap(matrix.b, matrix.m, Bitmap.Config.ARGB_8888);
                // Tags the bitmap with the screen's densityDpi, so scaling at draw time uses the
                // device's density instead of the bitmap default.
                qrBitmap.setDensity(login.context.getResources().getDisplayMetrics().densityDpi);
                int width = matrix.b;
                // Pixels are written one by one, x in the outer loop and y in the inner loop.
                // Where matrix.b(x, y) is true the pixel is opaque black (-16777216 is
                // 0xFF000000), and otherwise it is opaque white (-1).
                for (int x = 0; x < width; x++) {
                    int height = matrix.m;
                    for (int y = 0; y < height; y++) {
                        qrBitmap.setPixel(x, y, matrix.b(x, y) ? -16777216 : -1);
                    }
                }
                bitmap = qrBitmap;
            } catch (J2.q_2 e) {
                Log.w("CrossPlatformLogin", "Unable to generate cross-platform login QR code", e);
            }
        }
        return bitmap;
    }

    /**
     * The result is true exactly when a setshare configuration exists, both on the early return
     * and at the end. found is never set, so a missing config always gives false.
     */
    public final boolean updateShareContent(String recoveryCode) {
        String shareText = "";
        Function1 onUpdate = RemoteConfig.onUpdate;
        // RemoteConfig.getJson is tried first. The trimmed string from getString is parsed only
        // when getJson returns null. An unparsable string is logged and treated the same as having
        // no config.
        String configText = StringsKt.trim((CharSequence) RemoteConfig.getString("setshare", "")).toString();
        JSONObject config = RemoteConfig.getJson("setshare");
        if (config == null) {
            if (configText.length() > 0) {
                try {
                    config = new JSONObject(configText);
                } catch (JSONException e) {
                    Log.w("CrossPlatformLogin", "Invalid setshare configuration", e);
                    config = null;
                }
            } else {
                config = null;
            }
        }
        Context context = this.context;
        AppServices services = AppContainer.from(context);
        String code;
        // Takes the trimmed argument when it is non-empty, then the session's recovery code, then
        // the stored code, and finally "". For example, an argument of "   " trims to empty, so
        // the session's code is used instead.
        resolved: {
            if (recoveryCode != null) {
                code = StringsKt.trim((CharSequence) recoveryCode).toString();
                if (code != null) {
                    if (code.length() <= 0) {
                        code = null;
                    }
                    if (code != null) {
                        break resolved;
                    }
                }
            }
            // A session code that is present but trims to "" is kept as it is. Only a missing
            // session, or a missing code on the session, falls through to storage.
            LoginResponse session = services.sessionManager.getSession();
            String sessionCode;
            if (session != null && (sessionCode = session.recoveryCode) != null) {
                code = StringsKt.trim((CharSequence) sessionCode).toString();
            } else {
                String savedCode = services.storage.getRecoveryCode();
                if (savedCode != null) {
                    code = StringsKt.trim((CharSequence) savedCode).toString();
                } else {
                    code = null;
                }
                if (code == null) {
                    code = "";
                }
            }
        }
        String configString = config != null ? config.toString() : null;
        Pair content = new Pair(configString, code);
        // Pair equality compares both parts. A change in either the config text or the code
        // therefore redraws everything, while an identical repeat call does no view work at all.
        boolean unchanged = Intrinsics.areEqual(lastContent, content);
        boolean found = false;
        if (unchanged) {
            return config != null ? true : found;
        }
        // lastContent is recorded before the views are touched, so the next identical call takes
        // the early return.
        lastContent = content;
        Job job = qrJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }
        ShareLoginBinding binding = this.binding;
        TextView qr1Label = (TextView) binding.qr1Label;
        String qr1;
        if (config != null) {
            qr1 = config.optString("qr1");
        } else {
            qr1 = null;
        }
        // optString returns "" for an absent key, so each label is blank both when its key is
        // missing and when there is no config.
        qr1Label.setText(qr1 == null ? "" : qr1);
        String qr2;
        if (config != null) {
            qr2 = config.optString("qr2");
        } else {
            qr2 = null;
        }
        String qr2Text = qr2 == null ? "" : qr2;
        ((TextView) binding.qr2Label).setText(qr2Text);
        ((ImageView) binding.qr1Image).setImageDrawable(null);
        ((ImageView) binding.qr2Image).setImageDrawable(null);
        // QR codes are generated only when a config exists. Without one, both images stay cleared.
        if (config != null) {
            // Each QR code is 134 density-independent pixels. For example, density 2.0 gives 268
            // px, and the int cast drops any fraction (density 1.5 gives 201).
            int size = (int) (134 * context.getResources().getDisplayMetrics().density);
            String rawUrl = config.optString("qr1url");
            Intrinsics.checkNotNullExpressionValue(rawUrl, "optString(...)");
            String qrUrl = StringsKt.trim((CharSequence) rawUrl).toString();
            // An empty URL or an empty code only logs a warning and the task is still launched.
            // createQrBitmap returns null for an empty string, so that image stays empty.
            if (qrUrl.length() == 0) {
                Log.w("CrossPlatformLogin", "setshare qr1url is missing");
            }
            if (code.length() == 0) {
                Log.w("CrossPlatformLogin", "Cross-platform login recovery code is unavailable");
            }
            QrDisplayTask task = new QrDisplayTask(size, this, null, code, qrUrl);
            // The job is kept so that the next changed content can cancel it.
            qrJob = BuildersKt.launch(lifecycleOwner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
        }
        JSONArray array;
        if (config != null) {
            array = config.optJSONArray("share");
        } else {
            array = null;
        }
        // Without a "share" array, the share text is set to the empty string it started as.
        if (array != null) {
            // Walks the indices from 0 up to, but not including, the array length. Only String
            // entries whose trimmed text is non-empty are kept, and they keep their order.
            // Numbers, objects and JSON null entries are dropped.
            c4.a_2 range = RangesKt.until(0, array.length());
            ArrayList list = new ArrayList<>();
            c4.b_2 iterator = range.iterator();
            while (iterator.n) {
                Object item = array.opt(iterator.a());
                String line;
                if (item instanceof String) {
                    line = (String) item;
                } else {
                    line = null;
                }
                String trimmed;
                if (line == null || (trimmed = StringsKt.trim((CharSequence) line).toString()) == null || trimmed.length() <= 0) {
                    trimmed = null;
                }
                if (trimmed != null) {
                    list.add(trimmed);
                }
            }
            shareText = K3.l_2.F(list, "\n", null, null, null, 62);
        }
        ((TextView) binding.shareText).setText(shareText);
        return config != null ? true : found;
    }
}

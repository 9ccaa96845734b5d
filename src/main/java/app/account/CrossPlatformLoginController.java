/*
 * Fills the cross-platform login panel from the "setshare" remote config and the account's
 * recovery code: two caption labels, two QR images and a block of share text. applyShareConfig is
 * the entry point. It stores the last config text and recovery code in lastQrPair, so a repeat
 * call with the same inputs leaves the views alone. It also keeps the running image job in
 * renderJob, so a new call cancels the old job before launching another. renderQrBitmap is a
 * static helper that produces the QR bitmaps for a given controller.
 */
package app.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.model.AppContainer;
import app.api.model.MeResp;
import app.config.RemoteConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import app.config2.AppDependencies;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import kotlinx.coroutines.BuildersKt;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.Pair;

public final class CrossPlatformLoginController {
    public final Context context;
    /**
     * Config JSON text paired with the resolved recovery code from the last call that changed the
     * views; null until that first call.
     */
    public Pair lastQrPair;
    public final androidx.lifecycle.LifecycleCoroutineScope scope;
    public final CrossPlatformLoginBinding binding;
    public final Lazy<kotlinx.coroutines.Deferred<String>> qrLazy;
    public Job renderJob;

    public CrossPlatformLoginController(Context context, CrossPlatformLoginBinding contentCacheRepository, androidx.lifecycle.LifecycleCoroutineScope scope) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.binding = contentCacheRepository;
        this.scope = scope;
        AccountLabelRequest switchLambda = new AccountLabelRequest(this);
        this.qrLazy = LazyKt.lazy(switchLambda);
    }

    /**
     * Encodes str as a QR code of i by i pixels and copies it into a new bitmap. Returns null for
     * an empty string or when the encoder throws WriterException.
     */
    public static final Bitmap renderQrBitmap(CrossPlatformLoginController crossPlatformLoginController, String str, int i) {
        crossPlatformLoginController.getClass();
        if (str.length() == 0) {
            return null;
        }
        try {
            // keeps the WriterException catch below legal for the compiler
            if (false) {
                throw (WriterException) null;
            }
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, i, i);
            int i2 = matrix.getWidth();
            int i3 = matrix.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(i2, i3, Bitmap.Config.ARGB_8888);
            // Tags the bitmap with the screen density so it is not rescaled when drawn on this
            // display.
            bitmap.setDensity(crossPlatformLoginController.context.getResources().getDisplayMetrics().densityDpi);
            int i4 = matrix.getWidth();
            for (int i5 = 0; i5 < i4; i5++) {
                int i6 = matrix.getHeight();
                for (int i7 = 0; i7 < i6; i7++) {
                    // Each set module gets one fixed colour and each clear module the other, pixel
                    // by pixel across the whole matrix.
                    bitmap.setPixel(i5, i7, matrix.get(i5, i7) ? -16777216 : -1);
                }
            }
            return bitmap;
        } catch (WriterException e) {
            Log.w("CrossPlatformLogin", "Unable to generate cross-platform login QR code", e);
            return null;
        }
    }

    public final boolean applyShareConfig(String recoveryCode) {
        JSONArray optJSONArray;
        String str;
        String optString;
        Function1 function1 = RemoteConfig.validator;
        // The config may arrive as a JSON object or as a string. The trimmed string is parsed only
        // when no object is available, and a parse failure leaves the config null.
        String share = StringsKt.trim((CharSequence) RemoteConfig.getString("setshare", "")).toString();
        JSONObject jsonObject = RemoteConfig.getJsonObject("setshare");
        if (jsonObject == null) {
            if (share.length() > 0) {
                try {
                    jsonObject = new JSONObject(share);
                } catch (JSONException e) {
                    Log.w("CrossPlatformLogin", "Invalid setshare configuration", e);
                }
            }
        }
        String trim = null;
        AppDependencies dependencies = AppContainer.getDependencies(this.context);
        // Recovery code order: the argument if it is non-blank after trimming, then the synced
        // profile snapshot, then the stored code, then the empty string.
        if (recoveryCode != null) {
            String trim2 = StringsKt.trim((CharSequence) recoveryCode).toString();
            trim = trim2.length() <= 0 ? null : trim2;
        }
        if (trim == null) {
            MeResp me = dependencies.syncManager.snapshot();
            // A snapshot code is used even if it trims to empty; the store is read only when there
            // is no snapshot or its code is null.
            if (me != null && (optString = me.recoveryCode) != null) {
                trim = StringsKt.trim((CharSequence) optString).toString();
            } else {
                String string = dependencies.store.getRecoveryCode();
                if (string != null) {
                    trim = StringsKt.trim((CharSequence) string).toString();
                }
                if (trim == null) {
                    trim = "";
                }
            }
            str = trim;
        } else {
            str = trim;
        }
        // Compares configs by JSON text, so two configs with the same text count as equal even
        // when they were parsed into different objects.
        Pair qrPair = new Pair(jsonObject != null ? jsonObject.toString() : null, str);
        if (Intrinsics.areEqual(this.lastQrPair, qrPair)) {
            // Unchanged inputs return early with the same result a full pass would give, without
            // touching the labels, the images or the running job.
            return jsonObject != null;
        }
        this.lastQrPair = qrPair;
        Job previousJob = this.renderJob;
        if (previousJob != null) {
            previousJob.cancel((CancellationException) null);
        }
        CrossPlatformLoginBinding contentCacheRepository = this.binding;
        TextView textView = (TextView) contentCacheRepository.qr1Label;
        // optString gives an empty string for a missing key, so a missing caption clears the label
        // rather than keeping old text.
        String optString2 = jsonObject != null ? jsonObject.optString("qr1") : null;
        if (optString2 == null) {
            optString2 = "";
        }
        textView.setText(optString2);
        String optString3 = jsonObject != null ? jsonObject.optString("qr2") : null;
        if (optString3 == null) {
            optString3 = "";
        }
        ((TextView) contentCacheRepository.qr2Label).setText(optString3);
        ((ImageView) contentCacheRepository.bindQrImage).setImageDrawable(null);
        ((ImageView) contentCacheRepository.loginQrImage).setImageDrawable(null);
        // Both images were cleared just above, so no QR from earlier inputs stays on screen while
        // the new job runs; with no config they stay empty.
        if (jsonObject != null) {
            Context context = this.context;
            // Scales 134 by the display density: at density 2.0 the QR side is 268 px, and the int
            // cast drops any fraction.
            int dimensionPixelSize = (int) (134 * context.getResources().getDisplayMetrics().density);
            String trim3 = jsonObject.optString("qr1url");
            Intrinsics.checkNotNullExpressionValue(trim3, "optString(...)");
            String trim4 = StringsKt.trim((CharSequence) trim3).toString();
            // A missing URL or recovery code is only logged. The job still launches, and
            // renderQrBitmap returns null for whichever text is empty.
            if (trim4.length() == 0) {
                Log.w("CrossPlatformLogin", "setshare qr1url is missing");
            }
            if (str.length() == 0) {
                Log.w("CrossPlatformLogin", "Cross-platform login recovery code is unavailable");
            }
            this.renderJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QrDisplayCoroutine(dimensionPixelSize, this, null, str, trim4));
        }
        if (jsonObject != null) {
            optJSONArray = jsonObject.optJSONArray("share");
        } else {
            optJSONArray = null;
        }
        String shareText = "";
        if (optJSONArray != null) {
            IntRange until = RangesKt.until(0, optJSONArray.length());
            ArrayList arrayList = new ArrayList();
            IntIterator it = until.iterator();
            while (it.hasNext()) {
                int nextInt = it.nextInt();
                String str2 = null;
                Object opt = optJSONArray.opt(nextInt);
                String str3 = opt instanceof String ? (String) opt : null;
                if (str3 != null) {
                    // Keeps only String entries that are non-blank after trimming. Numbers,
                    // objects and blank strings are dropped, so ["a", " ", 3, "b"] keeps "a" and
                    // "b".
                    String obj = StringsKt.trim((CharSequence) str3).toString();
                    if (obj.length() > 0) {
                        str2 = obj;
                    }
                }
                if (str2 != null) {
                    arrayList.add(str2);
                }
            }
            // Joins the kept lines with newlines and no limit. With no array the share text is set
            // to empty.
            shareText = CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null);
        }
        ((TextView) contentCacheRepository.shareText).setText(shareText);
        // True exactly when a setshare config was found, whether or not any image rendered.
        return jsonObject != null;
    }
}

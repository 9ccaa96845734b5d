/*
 * Static helpers covering timestamp parsing into remaining days, HTTPS APK link checks, theme
 * attribute lookup, network checks with a rate-limited offline prompt, toasts and a
 * shuffled-keypad unlock dialog, styled focusable inputs and buttons, bit and WAV chunk skipping,
 * SHA-256 hex handling, error message mapping, coroutine request policies, JSON item conversion
 * and sampled bitmap decoding. Two static fields hold shared state: errorMessageOverrides is read
 * by buildErrorInfo, and lastPromptTime is read and written by allowNetworkPrompt. For the unlock
 * dialog, showUnlockDialog builds the views and hands the same Ref holders, lists and scope to
 * DigitClickListener, startCountdown and handleFailedAttempt. Those three share the state through
 * the holders. startCountdown always disables the keypad before launching CountdownJob, and
 * handleFailedAttempt disables it before posting RetryCountdownTask.
 */
package app.model;

import app.input.EditTextTouchAction;
import app.network.ApiException;
import app.network.PolicyBlock;
import app.network.RequestKind;
import app.network.RequestPolicy;
import app.overlay.DialogHandle;
import app.playback.CategoryFocusListener;
import app.playback.FocusChangeAdapter;
import app.playback.FocusCompat;
import app.playback.KeyAction;
import app.playback.LayoutChangeAction;
import app.playback.TouchRecorder;
import app.retry.RetryListener;
import app.session.RemoteConfig;
import app.sync.CountdownJob;
import app.sync.DialogKeyListener;
import app.sync.DigitClickListener;
import app.sync.ErrorInfo;
import app.sync.FocusBorderListener;
import app.sync.InputEvent;
import app.sync.RetryCountdownTask;
import app.sync.Severity;
import app.util.HexByteFormatter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dralera.client.ui.ktv.DismissAction;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import o.D1_2;
import o.F1_2;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * The abstract members at the end are left to subclasses, and createSpline returns such subclasses
 * typed as AppUtils. Every other member is static and needs no instance.
 */
public abstract class AppUtils {
    /**
     * Optional hook that buildErrorInfo calls with the numeric code; a non-blank string it returns
     * replaces only the message, keeping severity and title. Null means no override is applied.
     */
    public static Function1 errorMessageOverrides;
    /**
     * SystemClock.elapsedRealtime value of the last offline prompt that allowNetworkPrompt let
     * through; it is updated only when a prompt is allowed.
     */
    public static long lastPromptTime;

    /**
     * Parses str with the pattern str2 in the given zone and returns epoch milliseconds. Parsing
     * is strict, so an out-of-range field such as month 13 fails instead of rolling into the next
     * year; an exception from the pattern or the parse does not propagate.
     */
    public static Long parseMillis(String str, String str2, TimeZone timeZone) {
        Object result;
        try {
            // Locale.US keeps digit and symbol handling independent of the device locale, so the
            // same string parses the same way on every device.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2, Locale.US);
            simpleDateFormat.setLenient(false);
            simpleDateFormat.setTimeZone(timeZone);
            Date parse = simpleDateFormat.parse(str);
            if (parse != null) {
                result = Long.valueOf(parse.getTime());
            } else {
                result = null;
            }
        } catch (Throwable e) {
            // Any throwable from building the format or parsing is captured here rather than
            // thrown to the caller.
            result = kotlin.ResultKt.createFailure(e);
        }
        if (result instanceof J3.f_2) {
            return null;
        }
        return (Long) result;
    }

    // Reads a value that is escaped into up to three successively wider bit fields.
    public static int readVarBits(K0.J_2 reader, int n0, int n1, int n2) {
        // Widths above 31 would overflow the int shifts below, so the largest of the three widths
        // is checked first.
        androidx.media3.common.util.b_2.d(Math.max(Math.max(n0, n1), n2) <= 31);
        // max0 and max1 are the all-ones escape values of the first two fields; for widths 5, 8,
        // 16 they are 31 and 255.
        int max0 = (1 << n0) - 1;
        int max1 = (1 << n1) - 1;
        J1.a_2.j(J1.a_2.j(max0, max1), 1 << n2);
        // Each field is guarded by comparing reader.b() with its width, so a stream too short for
        // any needed field yields -1 instead of a partial sum.
        if (reader.b() < n0) {
            return -1;
        }
        int value = reader.i(n0);
        // Worked example with widths 5, 8, 16: a first field of 12 returns 12; a first field of 31
        // followed by 10 returns 41; a second field of 255 also adds the third field, up to 31 +
        // 255 + 65535.
        if (value == max0) {
            if (reader.b() < n1) {
                return -1;
            }
            int value1 = reader.i(n1);
            value += value1;
            if (value1 == max1) {
                if (reader.b() < n2) {
                    return -1;
                }
                value += reader.i(n2);
            }
        }
        return value;
    }

    /**
     * Converts a timestamp string into whole days left from now, rounded up. Blank or unparseable
     * input gives null, and a moment at or before now gives 0. Forms are tried in a fixed order:
     * ten digits as epoch seconds, thirteen digits as epoch milliseconds, then four local-time
     * patterns, then ISO forms with an offset parsed in UTC.
     */
    public static Integer daysUntil(String str) {
        String trimmed;
        if (str != null) {
            trimmed = kotlin.text.StringsKt.trim((CharSequence) str).toString();
        } else {
            trimmed = null;
        }
        // Null input becomes the empty string so the blank check below covers both cases.
        if (trimmed == null) {
            trimmed = "";
        }
        if (kotlin.text.StringsKt.isBlank(trimmed)) {
            return null;
        }
        Long millis = null;
        Pattern secondsPattern = Pattern.compile("^\\d{10}$");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(secondsPattern, "compile(...)");
        // Only exactly ten digits count as seconds and are scaled by 1000; exactly thirteen digits
        // are taken as milliseconds. Any other digit count falls through to the date patterns.
        if (secondsPattern.matcher(trimmed).matches()) {
            Long seconds = StringsKt.toLongOrNull(trimmed);
            if (seconds != null) {
                millis = seconds * 1000L;
            }
        } else {
            Pattern millisPattern = Pattern.compile("^\\d{13}$");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(millisPattern, "compile(...)");
            if (millisPattern.matcher(trimmed).matches()) {
                millis = StringsKt.toLongOrNull(trimmed);
            } else {
                // Local patterns are parsed in the device's default zone, and the first one that
                // yields a value wins. The seconds variants come before the minutes-only ones.
                TimeZone timeZone = TimeZone.getDefault();
                Iterator it = CollectionsKt.listOf(new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
                        "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"}).iterator();
                while (it.hasNext()) {
                    String format = (String) it.next();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(timeZone);
                    Long parsed = parseMillis(trimmed, format, timeZone);
                    if (parsed != null) {
                        millis = parsed.longValue();
                        break;
                    }
                }
                // Reached only when no local pattern matched. Up to three spellings are tried: the
                // raw text, the text with a trailing "+hh:mm" offset collapsed to "+hhmm" (for
                // example "+08:00" becomes "+0800"), and, for text ending in Z, f4.h_2.t0(trimmed)
                // followed by "+0000".
                if (millis == null) {
                    Pattern offsetPattern = Pattern.compile("([+-]\\d{2}):(\\d{2})$");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(offsetPattern, "compile(...)");
                    String replaceAll = offsetPattern.matcher(trimmed).replaceAll("$1$2");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
                    String[] variants = {trimmed, replaceAll,
                            StringsKt.endsWith(trimmed, "Z", false) ? f4.h_2.t0(trimmed).concat("+0000") : trimmed};
                    // The insertion-ordered set drops duplicate spellings while keeping their
                    // order. Text with no colon offset and no trailing Z is therefore tried only
                    // once.
                    LinkedHashSet candidates = new LinkedHashSet(K3.y_2.i0(3));
                    for (int i = 0; i < 3; i++) {
                        candidates.add(variants[i]);
                    }
                    Iterable formats = CollectionsKt.listOf(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                            "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ"});
                    // The labeled break leaves both loops on the first success. For each
                    // candidate, the millisecond-precision pattern is tried before the coarser
                    // ones; the UTC zone is only the base, and the offset written in the text
                    // decides the instant.
                    search:
                    for (Object candidate : candidates) {
                        for (Object format : formats) {
                            TimeZone utc = TimeZone.getTimeZone("UTC");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(utc, "getTimeZone(...)");
                            Long parsed = parseMillis((String) candidate, (String) format, utc);
                            if (parsed != null) {
                                millis = parsed.longValue();
                                break search;
                            }
                        }
                    }
                }
            }
        }
        if (millis != null) {
            // Integer division truncates to whole seconds before rounding to days. Any
            // non-positive remainder, including one under a second, returns 0.
            long remainingSeconds = (millis - System.currentTimeMillis()) / 1000L;
            if (remainingSeconds <= 0L) {
                return 0;
            }
            // Partial days round up: 1 second left gives 1 day, 86400 seconds gives 1, and 90000
            // seconds gives 2.
            int days = (int) Math.ceil(remainingSeconds / 86400.0d);
            return days >= 0 ? days : 0;
        }
        return null;
    }

    /**
     * Joins the strings from url.d() and url.f() with "?" between them; when url.f() is null only
     * the first string is returned, with no trailing "?".
     */
    public static String requestPath(p4.p_2 url) {
        String path = url.d();
        String query = url.f();
        return query != null ? path + "?" + query : path;
    }

    public static Uri parseApkUri(String apkUrl) {
        Object result;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(apkUrl, "apkUrl");
        try {
            result = Uri.parse(apkUrl);
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }
        if (result instanceof J3.f_2) {
            return null;
        }
        Uri uri = (Uri) result;
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        // Locale.ROOT makes the case folding independent of the device language, so "HTTPS" always
        // matches "https".
        String lowerCase = scheme.toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (!lowerCase.equals("https")) {
            return null;
        }
        String host = uri.getHost();
        if (host == null || kotlin.text.StringsKt.isBlank(host)) {
            return null;
        }
        String userInfo = uri.getUserInfo();
        if (userInfo == null || userInfo.length() == 0) {
            return uri;
        }
        return null;
    }

    /**
     * resolveRefs is true, so references are followed to the final value. Returns null when the
     * current theme does not define the attribute.
     */
    public static TypedValue resolveAttribute(Context context, int i) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(i, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Returns the default z unless the attribute resolves to a value of type 18; in that case any
     * non-zero data counts as true.
     */
    public static boolean resolveBoolean(Context context, int i2, boolean z) {
        boolean z2;
        TypedValue value = resolveAttribute(context, i2);
        if (value == null || value.type != 18) {
            return z;
        }
        if (value.data != 0) {
            z2 = true;
        } else {
            z2 = false;
        }
        return z2;
    }

    /**
     * Looks up each name of strArr in map and passes the result to a(...). With a null style, a
     * single name returns the map's own entry, which may be null. Several names fold into a fresh
     * n1.g_2. With a non-null style, the entries are applied to that same object and it is
     * returned. A null or empty name array leaves the style as it was, so null stays null.
     */
    public static n1.g_2 resolveStyle(n1.g_2 style, String[] strArr, Map map) {
        n1.g_2 chained = null;
        if (style == null) {
            if (strArr == null) {
                return null;
            }
            if (strArr.length == 1) {
                return (n1.g_2) map.get(strArr[0]);
            } else if (strArr.length > 1) {
                chained = new n1.g_2();
                for (String str : strArr) {
                    chained.a((n1.g_2) map.get(str));
                }
                return chained;
            }
        } else {
            // The one-name and many-name branches do the same work; names missing from the map
            // pass null to a(...).
            if (strArr != null && strArr.length == 1) {
                style.a((n1.g_2) map.get(strArr[0]));
                return style;
            } else if (strArr != null && strArr.length > 1) {
                for (String str2 : strArr) {
                    style.a((n1.g_2) map.get(str2));
                }
                return style;
            }
        }
        return style;
    }

    /**
     * Like resolveAttribute, but a theme without the attribute raises IllegalArgumentException.
     * The message names the component str and the attribute's resource name, so the failing theme
     * setup can be found.
     */
    public static TypedValue resolveOrThrow(Context context, String str, int i) {
        TypedValue value = resolveAttribute(context, i);
        if (value != null) {
            return value;
        }
        throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", str, context.getResources().getResourceName(i)));
    }

    /**
     * Picks one of two string resources depending on isNetworkAvailable at the moment of the call.
     */
    public static String getNetworkHintText(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(isNetworkAvailable(context) ? 2131952377 : 2131952376);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    public static final void normalizePath(String path) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        String stripped = f4.h_2.T0(f4.h_2.T0(path, '?'), '#');
        if (StringsKt.startsWith(stripped, "http://", false) || StringsKt.startsWith(stripped, "https://", false)) {
            // the built path is not used
            "/".concat(f4.h_2.Q0(f4.h_2.R0(stripped, "://"), '/', ""));
        }
    }

    /**
     * From API 26 the work is delegated to D1_2.a. Below that, empty text detaches the long-click
     * and hover listeners and makes the view not long-clickable; non-empty text constructs an F1_2
     * for the view.
     */
    public static void setTooltip(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            D1_2.a(view, charSequence);
            return;
        }
        // Static F1_2 fields whose b field refers to this view are handled before the new text is
        // applied.
        F1_2 pending = F1_2.v;
        if (pending != null && pending.b == view) {
            F1_2.b(null);
        }
        if (TextUtils.isEmpty(charSequence)) {
            F1_2 active = F1_2.w;
            if (active != null && active.b == view) {
                active.a();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new F1_2(view, charSequence);
    }

    // Always allows when online; when offline allows at most once every 5 seconds.
    public static boolean allowNetworkPrompt(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        if (isNetworkAvailable(context)) {
            return true;
        }
        // elapsedRealtime is monotonic, so changes to the wall clock cannot reopen or extend the
        // window.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Example: an offline prompt at 10000 ms, a call at 12000 ms is refused, a call at 15000
        // ms is allowed. Refused calls do not move lastPromptTime, so they never extend the wait.
        if (elapsedRealtime - lastPromptTime < 5000L) {
            return false;
        }
        lastPromptTime = elapsedRealtime;
        return true;
    }

    /**
     * Shows a short toast of the string resource i in a custom centered view. Padding is 24 dp
     * horizontally and 14 dp vertically and the corner radius is 8 dp, all scaled by screen
     * density. The toast is built on the application context.
     */
    public static void showToast(Context context, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        float f = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(i);
        textView.setTextColor(-1);
        textView.setTextSize(18.0f);
        textView.setGravity(17);
        int i2 = (int) (f * 24);
        int i4 = (int) (14 * f);
        textView.setPadding(i2, i4, i2, i4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(f * 8);
        gradientDrawable.setColor(-433970654);
        textView.setBackground(gradientDrawable);
        Toast toast = new Toast(context.getApplicationContext());
        // Duration 0 is Toast.LENGTH_SHORT.
        toast.setDuration(0);
        toast.setGravity(17, 0, 0);
        toast.setView(textView);
        toast.show();
    }

    /**
     * Builds and shows the unlock dialog: a header, four entry boxes and a 3x3 keypad whose labels
     * are shuffled every time it opens. Clicks go to DigitClickListener, which receives the shared
     * holders, str and callback. An optional remote banner is shown alongside, and startCountdown
     * runs last, so the keypad starts disabled.
     */
    public static void showUnlockDialog(Context context, String str, Function1 callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // Opening time in wall-clock milliseconds, handed to the click listener and the countdown
        // job.
        X3.n_2 openedAt = new X3.n_2();
        openedAt.b = System.currentTimeMillis();
        ArrayList touchEvents = new ArrayList();
        float density = context.getResources().getDisplayMetrics().density;
        // Compact layout applies when the screen height in dp is 600 or less; for example 1080 px
        // at density 2 is 540 dp and is compact. It selects keys of 58 dp instead of 86 dp, a
        // title size of 84 instead of 108, and key text of 32 instead of 48.
        boolean compact = ((float) context.getResources().getDisplayMetrics().heightPixels) / density <= 600.0f;
        int keyHeight = compact ? 58 : 86;
        float titleSize = compact ? 84.0f : 108.0f;
        float keyTextSize = compact ? 32.0f : 48.0f;
        // These Ref holders are the mutable state shared by the click listener, the countdown job
        // and the failure handler; each receives the same instances. Replacing a holder's value is
        // seen by all of them.
        Ref.ObjectRef digitsRef = new Ref.ObjectRef();
        List digits = K3.l_2.U(new c4.c_2(1, 9));
        // The list built from c4.c_2(1, 9) is shuffled in place, so digitsRef maps each key index
        // to a different label on each opening.
        Collections.shuffle(digits);
        digitsRef.b = digits;
        Ref.ObjectRef listRef = new Ref.ObjectRef();
        listRef.b = CollectionsKt.emptyList();
        Ref.ObjectRef inputRef = new Ref.ObjectRef();
        inputRef.b = "";
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(1);
        linearLayout.setClipChildren(false);
        linearLayout.setClipToPadding(false);
        linearLayout.setPadding(scaleDp(density, compact ? 18 : 30), scaleDp(density, 8), scaleDp(density, compact ? 18 : 30), scaleDp(density, 10));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(scaleDp(density, 10));
        gradientDrawable.setColor(Color.rgb(48, 48, 48));
        linearLayout.setBackground(gradientDrawable);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(1);
        header.setGravity(17);
        header.setPadding(0, 0, 0, scaleDp(density, compact ? 6 : 14));
        TextView ruleView = new TextView(context);
        ruleView.setText(context.getString(2131951918));
        ruleView.setTextSize(18.0f);
        ruleView.setTextColor(-1);
        ruleView.setGravity(17);
        header.addView(ruleView);
        TextView hintView = new TextView(context);
        hintView.setText(context.getString(2131951917));
        hintView.setTextSize(titleSize / 2);
        hintView.setTypeface(hintView.getTypeface(), 1);
        hintView.setTextColor(-1);
        hintView.setGravity(17);
        header.addView(hintView);
        linearLayout.addView(header, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout keypad = new LinearLayout(context);
        keypad.setOrientation(1);
        linearLayout.addView(keypad, new LinearLayout.LayoutParams(-1, -2));
        // Four empty boxes that show the entered code. They are also passed to the listeners,
        // which clear or fill them.
        ArrayList<TextView> digitViews = new ArrayList(4);
        for (int i2 = 0; i2 < 4; i2++) {
            TextView digitView = new TextView(context);
            digitView.setText("");
            digitView.setTextSize(32.0f);
            digitView.setTypeface(digitView.getTypeface(), 1);
            digitView.setTextColor(-1);
            digitView.setGravity(17);
            int radius = scaleDp(density, 8);
            GradientDrawable digitBackground = new GradientDrawable();
            digitBackground.setCornerRadius(radius);
            digitBackground.setColor(Color.rgb(54, 60, 72));
            digitBackground.setStroke(3, Color.rgb(170, 180, 200));
            digitView.setBackground(digitBackground);
            digitViews.add(digitView);
        }
        LinearLayout digitRow = new LinearLayout(context);
        digitRow.setOrientation(0);
        digitRow.setGravity(17);
        digitRow.setClipChildren(false);
        digitRow.setClipToPadding(false);
        digitRow.setPadding(0, scaleDp(density, 12), 0, scaleDp(density, 12));
        for (TextView digitView : digitViews) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(scaleDp(density, 72), scaleDp(density, keyHeight));
            layoutParams.setMargins(scaleDp(density, compact ? 4 : 6), 0, scaleDp(density, compact ? 4 : 6), 0);
            digitRow.addView(digitView, layoutParams);
        }
        linearLayout.addView(digitRow, new LinearLayout.LayoutParams(-1, -2));
        // Outside touches do not cancel the dialog, but it stays cancelable, and key events are
        // first routed to DialogKeyListener.
        androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.k_2(context).setView(linearLayout).create();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        androidx.lifecycle.v_2 owner;
        // Inside a lifecycle owner the coroutines use its lifecycle scope. Otherwise a separately
        // created scope is used, which is not tied to any lifecycle and is handed to DismissAction
        // on dismissal.
        if (context instanceof androidx.lifecycle.v_2) {
            owner = (androidx.lifecycle.v_2) context;
        } else {
            owner = null;
        }
        CoroutineScope scope;
        if (owner != null) {
            scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(owner);
        } else {
            g4.x0_2 job = g4.D_2.b();
            scope = CoroutineScopeKt.CoroutineScope(J1.a_2.R(job, l4.o_2.a));
        }
        Ref.IntRef inputCount = new Ref.IntRef();
        X3.n_2 blockedUntil = new X3.n_2();
        Ref.IntRef failCount = new Ref.IntRef();
        // Main-looper handler used by the click listener and DismissAction for delayed work.
        Handler handler = new Handler(Looper.getMainLooper());
        ArrayList buttons = new ArrayList(9);
        LinkedHashSet pressedSet = new LinkedHashSet();
        ArrayList enteredIndices = new ArrayList();
        for (int row = 0; row < 3; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(0);
            keypad.addView(rowLayout, new LinearLayout.LayoutParams(-1, -2));
            for (int col = 0; col < 3; col++) {
                // Key indices run 0 to 8, row by row. The tag stores the index, and the label is
                // the shuffled digit at that index, so the displayed digit and the index usually
                // differ.
                int index = (row * 3) + col;
                Button button = new Button(context);
                button.setTag(Integer.valueOf(index));
                button.setText(String.valueOf(((Number) ((List) digitsRef.b).get(index)).intValue()));
                button.setTextSize(keyTextSize);
                button.setTypeface(button.getTypeface(), 1);
                button.setAllCaps(false);
                button.setFocusable(true);
                button.setMinWidth(0);
                button.setMinHeight(0);
                button.setPadding(0, 0, 0, 0);
                button.setIncludeFontPadding(false);
                button.setTextColor(-1);
                // Background color cycles with index % 6, and stroke width 0 means no border.
                button.setBackground(createButtonBackground(index, scaleDp(density, 8), 0));
                button.setOnFocusChangeListener(new FocusBorderListener(density, index));
                button.setOnTouchListener(new TouchRecorder(touchEvents, 8));
                // Each button gets its own listener holding its index, but all of them share the
                // same holders, lists, scope, dialog and callback.
                button.setOnClickListener(new DigitClickListener(index, blockedUntil, pressedSet, inputRef, listRef, digitsRef, enteredIndices, digitViews, inputCount, buttons, scope, context, openedAt, touchEvents, str, dialog, callback, hintView, titleSize, failCount, handler, density, linearLayout));
                buttons.add(button);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, scaleDp(density, keyHeight), 1.0f);
                int margin = scaleDp(density, compact ? 4 : 6);
                layoutParams2.setMargins(margin, margin, margin, margin);
                rowLayout.addView(button, layoutParams2);
            }
        }
        dialog.setOnKeyListener(new DialogKeyListener(dialog, touchEvents));
        // The banner text comes from the remote "retips" value after trimming; a blank value means
        // no banner.
        String retips = kotlin.text.StringsKt.trim((CharSequence) RemoteConfig.getString("retips", "")).toString();
        DialogHandle banner;
        if (kotlin.text.StringsKt.isBlank(retips)) {
            banner = null;
        } else {
            float bannerDensity = context.getResources().getDisplayMetrics().density;
            boolean compactBanner = ((float) context.getResources().getDisplayMetrics().heightPixels) / bannerDensity <= 600.0f;
            TextView bannerView = new TextView(context);
            bannerView.setText(retips);
            bannerView.setTextSize(compactBanner ? 26.0f : 30.0f);
            bannerView.setTextColor(Color.rgb(255, 214, 102));
            bannerView.setGravity(17);
            bannerView.setSingleLine(true);
            // -1 sets no limit on marquee repeats.
            bannerView.setMarqueeRepeatLimit(-1);
            bannerView.setEllipsize(TextUtils.TruncateAt.END);
            float horizontal = 24 * bannerDensity;
            int left = MathKt.roundToInt(horizontal);
            float vertical = 14 * bannerDensity;
            bannerView.setPadding(left, MathKt.roundToInt(vertical), MathKt.roundToInt(horizontal), MathKt.roundToInt(vertical));
            bannerView.addOnLayoutChangeListener(new LayoutChangeAction(1, bannerView));
            // The banner is a separate dialog placed at the top and centered horizontally. Its
            // window has a transparent background, no dim and cannot be cancelled; its handle goes
            // to the main dialog's DismissAction.
            Dialog bannerDialog = new Dialog(context);
            bannerDialog.setContentView(bannerView, new ViewGroup.LayoutParams(-1, -2));
            bannerDialog.setCancelable(false);
            bannerDialog.setCanceledOnTouchOutside(false);
            Window window = bannerDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(49);
                window.setLayout(-1, -2);
                window.setDimAmount(0.0f);
                window.clearFlags(2);
                window.addFlags(56);
            }
            banner = new DialogHandle(bannerDialog);
        }
        dialog.setOnDismissListener(new DismissAction(banner, handler, context, scope, 1));
        // The banner is shown after the main dialog.
        dialog.show();
        if (banner != null) {
            ((Dialog) banner.dialog).show();
        }
        // Window background and size are applied after show(), once the dialog's window content
        // exists. The size wraps the content in both directions.
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window3 = dialog.getWindow();
        if (window3 != null) {
            window3.setLayout(-2, -2);
        }
        startCountdown(context, scope, hintView, titleSize, buttons, str, openedAt, inputRef, listRef, inputCount, enteredIndices, touchEvents, pressedSet, digitsRef, digitViews, linearLayout, density, dialog);
    }

    /**
     * Converts dp to pixels with rounding; for example 8 dp at density 2.75 gives 22 px.
     */
    public static final int scaleDp(float density, int i2) {
        return MathKt.roundToInt(i2 * density);
    }

    /**
     * Resets the hint to the base string at half the title size and disables every keypad button.
     * Then it launches CountdownJob in the given scope with all of the shared state.
     * EmptyCoroutineContext leaves the job on the scope's own dispatcher.
     */
    public static final void startCountdown(Context context, CoroutineScope scope, TextView textView, float textSize, ArrayList buttons, String str, X3.n_2 openedAt, Ref.ObjectRef inputRef, Ref.ObjectRef listRef, Ref.IntRef inputCount, ArrayList enteredIndices, ArrayList touchEvents, LinkedHashSet pressedSet, Ref.ObjectRef digitsRef, ArrayList digitViews, LinearLayout linearLayout, float density, androidx.appcompat.app.AlertDialog dialog) {
        String remainTime = context.getString(2131951917);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(remainTime, "getString(...)");
        setHintText(textView, textSize, remainTime);
        disableButtons(buttons);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CountdownJob(context, str, textView, textSize, buttons, openedAt, inputRef, listRef, inputCount, enteredIndices, touchEvents, pressedSet, digitsRef, digitViews, linearLayout, density, dialog, null));
    }

    /**
     * A null duration counts as 0. The positive branch rounds up to whole minutes: 1 ms gives 1,
     * 60000 ms gives 1, and 60001 ms gives 2. Zero and negative durations give 0 or less and use
     * the second string.
     */
    public static final String formatRemaining(Context context, Long l) {
        long longValue = (l != null ? l.longValue() : 0L);
        // rounds up to whole minutes
        long minutes = (longValue + 59999) / 60000;
        if (minutes > 0) {
            String string = context.getString(2131951920, Long.valueOf(minutes));
            kotlin.jvm.internal.Intrinsics.checkNotNull(string);
            return string;
        }
        String string2 = context.getString(2131951919);
        kotlin.jvm.internal.Intrinsics.checkNotNull(string2);
        return string2;
    }

    /**
     * Every element is cast to Button, so a list holding other types throws ClassCastException.
     */
    public static final void disableButtons(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((Button) it.next()).setEnabled(false);
        }
    }

    /**
     * Uses half the given size, which matches the size the hint view gets when the dialog is
     * built.
     */
    public static final void setHintText(TextView textView, float f, String str) {
        textView.setTextSize(f / 2);
        textView.setText(str);
    }

    /**
     * i is the horizontal padding, i2 the fixed height, i4 the hint string resource and i5 the
     * input type. Two drawables with the same fill and 5 dp radius differ only in stroke: 1 dp
     * when unfocused and 2.5 dp white when focused. Both go to CategoryFocusListener, and the
     * unfocused one is applied first.
     */
    public static final EditText createStyledEditText(Context context, int i, int i2, int i4, int i5) {
        EditText editText = new EditText(context);
        editText.setInputType(i5);
        String string = context.getString(i4);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        SpannableString spannableString = new SpannableString(string);
        // The hint is fixed at 14 dp through the span, while typed text is 26 sp, so a long hint
        // still fits.
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, spannableString.length(), 33);
        editText.setHint(spannableString);
        editText.setTextColor(-1);
        editText.setHintTextColor(-7696487);
        editText.setTextSize(26.0f);
        editText.setGravity(17);
        float f = 5;
        float f2 = context.getResources().getDisplayMetrics().density * f;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(f2);
        gradientDrawable.setColor(654311423);
        gradientDrawable.setStroke((int) (1 * context.getResources().getDisplayMetrics().density), 1728053247);
        float f3 = f * context.getResources().getDisplayMetrics().density;
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(0);
        gradientDrawable2.setCornerRadius(f3);
        gradientDrawable2.setColor(654311423);
        gradientDrawable2.setStroke((int) (2.5f * context.getResources().getDisplayMetrics().density), -1);
        editText.setBackground(gradientDrawable);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        s2.c_2.h(editText);
        if (Build.VERSION.SDK_INT >= 26) {
            FocusCompat.applyToEditText(editText);
        }
        R.f0_2.z(editText, null);
        editText.setOnTouchListener(new EditTextTouchAction(editText, 5, context));
        editText.setOnKeyListener(new KeyAction(editText, 10, context));
        editText.setOnFocusChangeListener(new CategoryFocusListener(gradientDrawable2, gradientDrawable, editText, context, 3));
        editText.setPadding(i, 0, i, 0);
        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, i2));
        return editText;
    }

    /**
     * Calls reader.t with 3 and then 8, and reads two booleans with reader.h(). The 5 and 6 calls
     * run only after both booleans are read, each depending on its own boolean.
     */
    public static void skipConfigHeader(K0.J_2 reader) {
        reader.t(3);
        reader.t(8);
        boolean first = reader.h();
        boolean second = reader.h();
        if (first) {
            reader.t(5);
        }
        if (second) {
            reader.t(6);
        }
    }

    /**
     * The value of reader.i(2) selects the path. Value 0 calls t(6) and returns. The others read a
     * count with readVarBits(5, 8, 16) plus one. Value 1 makes a single t(count * 7) call. Value 2
     * walks count entries. Value 3 stops after the count.
     */
    public static void skipExtraBits(K0.J_2 reader) {
        int type = reader.i(2);
        int angleBits = 6;
        if (type == 0) {
            reader.t(6);
            return;
        }
        int indexBits = 5;
        int count = readVarBits(reader, 5, 8, 16) + 1;
        if (type == 1) {
            reader.t(count * 7);
        } else if (type == 2) {
            // A true flag selects step 1 with 7-bit and 8-bit fields; false keeps step 5 with
            // 5-bit and 6-bit fields. For example, with the flag false, a field value of 36 gives
            // 36 * 5 = 180.
            boolean precise = reader.h();
            int step;
            if (precise) {
                step = 1;
            } else {
                step = 5;
            }
            if (precise) {
                indexBits = 7;
            }
            if (precise) {
                angleBits = 8;
            }
            for (int i = 0; i < count; i++) {
                int angle;
                if (reader.h()) {
                    reader.t(7);
                    angle = 0;
                } else {
                    // Short-circuit evaluation means reader.i(indexBits) is consumed only when the
                    // 2-bit value equals 3.
                    if (reader.i(2) == 3 && reader.i(indexBits) * step != 0) {
                        reader.s();
                    }
                    angle = reader.i(angleBits) * step;
                    // The angles 0 and 180 skip the extra s() call; any other angle makes one.
                    if (angle != 0 && angle != 180) {
                        reader.s();
                    }
                    reader.s();
                }
                // reader.h() is read only for an angle other than 0 or 180. When it is true, i++
                // with the loop's own increment skips one entry of the count.
                if (angle != 0 && angle != 180 && reader.h()) {
                    i++;
                }
            }
        }
    }

    /**
     * Reads chunk headers until one has the id i, which is returned with the input positioned by
     * the last H0.j_2.a call. Other chunks are skipped by 8 plus their size, plus one padding byte
     * when the size is odd; a 5-byte chunk skips 14 bytes.
     */
    public static H0.j_2 skipToChunk(int i, K0.k_2 input, androidx.media3.common.util.t_2 scratch) throws IOException {
        H0.j_2 header = H0.j_2.a(input, scratch);
        while (true) {
            int id = header.a;
            if (id != i) {
                A1.b_2.y("Ignoring unknown WAV chunk: ", id, "WavHeaderReader");
                long size = header.b;
                long bytesToSkip = 8 + size;
                if (size % 2 != 0) {
                    bytesToSkip = 9 + size;
                }
                // The skip count must fit in an int; a larger value leaves the loop and throws the
                // value built by n0.J_2.c with the chunk id.
                if (bytesToSkip > Integer.MAX_VALUE) {
                    break;
                }
                input.b((int) bytesToSkip);
                header = H0.j_2.a(input, scratch);
            } else {
                return header;
            }
        }
        throw n0.J_2.c("Chunk is too large (~2GB+) to skip; id: " + header.a);
    }

    /**
     * Hashes the UTF-8 bytes of s with SHA-256 and formats the digest through HexByteFormatter.
     * Checked exceptions are rethrown unchanged without a throws clause.
     */
    public static final String sha256Hex(String s) {
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            byte[] bytes = s.getBytes(Charsets.UTF_8);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            byte[] hash = instance.digest(bytes);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
            return K3.j_2.a0(hash, HexByteFormatter.INSTANCE);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Runs block at once on the current thread with receiver and coroutine as its arguments. A
     * throw is wrapped in g4.t_2 as a result. If block returns COROUTINE_SUSPENDED, that marker is
     * returned. Otherwise the result goes through coroutine.Q: g4.D_2.e also yields the marker, a
     * g4.t_2 state throws its field a, and any other state returns g4.D_2.B(state).
     */
    public static final Object startUndispatchedOrReturn(l4.s_2 coroutine, l4.s_2 receiver, Function2 block) {
        try {
            Object result;
            try {
                X3.r.a(2, block);
                result = block.k(receiver, coroutine);
            } catch (Throwable th) {
                result = new g4.t_2(th, false);
            }
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (result != suspended) {
                Object state = coroutine.Q(result);
                if (state != g4.D_2.e) {
                    if (state instanceof g4.t_2) {
                        throw ((g4.t_2) state).a;
                    }
                    suspended = g4.D_2.B(state);
                }
            }
            return suspended;
        } catch (Throwable th2) {
            throw rethrow(th2);
        }
    }

    /**
     * Reports "mixed" when the list has both a "touch" event and a "dpad_navigation" or
     * "remote_confirm" event, and "touch" when it has only touch events. Otherwise it reports
     * "remote", which also covers an empty list and lists with only unknown kinds. Each scan stops
     * at its first match.
     */
    public static final String classifyInputSource(ArrayList arrayList) {
        boolean hasTouch = false;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(((InputEvent) it.next()).kind, "touch")) {
                hasTouch = true;
                break;
            }
        }
        boolean hasRemote = false;
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            InputEvent event = (InputEvent) it2.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(event.kind, "dpad_navigation") || kotlin.jvm.internal.Intrinsics.areEqual(event.kind, "remote_confirm")) {
                hasRemote = true;
                break;
            }
        }
        String str;
        if (hasTouch && hasRemote) {
            str = "mixed";
        } else if (hasTouch) {
            str = "touch";
        } else {
            str = "remote";
        }
        return str;
    }

    /**
     * The color depends on i % 6, so the six colors repeat: key 7 gives 1 and uses the color of
     * key 1. A negative index gives a negative remainder and takes the last else color. A white
     * stroke is added only when i4 is positive.
     */
    public static GradientDrawable createButtonBackground(int i, int i2, int i4) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(i2);
        int i5 = i % 6;
        if (i5 != 0) {
            if (i5 != 1) {
                if (i5 != 2) {
                    if (i5 != 3) {
                        if (i5 != 4) {
                            gradientDrawable.setColor(Color.rgb(190, 94, 38));
                        } else {
                            gradientDrawable.setColor(Color.rgb(105, 112, 125));
                        }
                    } else {
                        gradientDrawable.setColor(Color.rgb(190, 151, 38));
                    }
                } else {
                    gradientDrawable.setColor(Color.rgb(44, 137, 83));
                }
            } else {
                gradientDrawable.setColor(Color.rgb(42, 108, 177));
            }
        } else {
            gradientDrawable.setColor(Color.rgb(190, 58, 58));
        }
        if (i4 > 0) {
            gradientDrawable.setStroke(i4, -1);
        }
        return gradientDrawable;
    }

    // Resets the input after a wrong code, shakes the hint and locks the keypad for a while.
    public static final void handleFailedAttempt(Ref.IntRef inputCount, Ref.IntRef failCount, ArrayList enteredIndices, X3.n_2 blockedUntil, Context context, TextView hintView, ArrayList digitViews, LinkedHashSet pressedSet, ArrayList buttons, Handler handler, float textSize, float density, CoroutineScope scope, String str, X3.n_2 openedAt, Ref.ObjectRef inputRef, Ref.ObjectRef listRef, ArrayList touchEvents, Ref.ObjectRef digitsRef, LinearLayout linearLayout, androidx.appcompat.app.AlertDialog dialog) {
        inputCount.b = 0;
        failCount.b++;
        enteredIndices.clear();
        // The lock lasts at least 3000 ms. Before the third failure the 1200 ms candidate is
        // raised to 3000 ms; from the third failure on it is 30000 ms. blockedUntil is set to now
        // plus that value.
        long lockMillis = Math.max(failCount.b >= 3 ? 30000L : 1200L, 3000L);
        blockedUntil.b = System.currentTimeMillis() + lockMillis;
        String string = context.getString(2131951921);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        setHintText(hintView, textSize, string);
        // Shakes the hint by ±10 dp: each pass takes 20 ms and reverses, and 5 repeats give six
        // passes, about 120 ms in all.
        Animation animation = new TranslateAnimation(-(float) scaleDp(density, 10), scaleDp(density, 10), 0.0f, 0.0f);
        animation.setDuration(20L);
        animation.setRepeatMode(2);
        animation.setRepeatCount(5);
        hintView.startAnimation(animation);
        for (Object digitView : digitViews) {
            ((TextView) digitView).setText("");
        }
        // Clearing the pressed keys and the entry boxes lets the next attempt start empty.
        pressedSet.clear();
        for (Object button : buttons) {
            ((Button) button).setEnabled(false);
        }
        // RetryCountdownTask always runs after 3000 ms, whatever the lock length. A second
        // runnable built from failCount and buttons runs after lockMillis.
        handler.postDelayed(new RetryCountdownTask(context, scope, hintView, textSize, buttons, str, openedAt, inputRef, listRef, inputCount, enteredIndices, touchEvents, pressedSet, digitsRef, digitViews, linearLayout, density, dialog), 3000L);
        handler.postDelayed(new androidx.media3.common.util.o_2(failCount, 19, buttons), lockMillis);
    }

    /**
     * Writes the same keys that parseItems reads. JSONObject.put with a null value removes the
     * key, so null optional fields are left out, and parseItems turns missing keys back into null.
     * Any exception is rethrown unchanged.
     */
    public static final JSONObject toJson(ActivationOwner item) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
            JSONObject object = new JSONObject().put("id", item.id).put("title", item.title).put("content_type", item.contentType)
                    .put("has_play_url", item.hasPlayUrl).put("play_url", item.playUrl).put("poster_url", item.posterUrl)
                    .put("poster_landscape_url", item.posterLandscapeUrl).put("release_year", item.releaseYear).put("rating_imdb", item.ratingImdb)
                    .put("series_status", item.seriesStatus).put("total_episodes_expected", item.totalEpisodesExpected).put("match_source", item.matchSource)
                    .put("is_updating", item.isUpdating).put("episode_count", item.episodeCount);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(object, "put(...)");
            return object;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Derives a code from ApiException.code when present. Otherwise it walks the cause chain for a
     * DNS or certificate failure; for example, an SSL exception caused by a CertificateException
     * maps to the TLS code on the second step. A non-blank remote message wins over the built-in
     * table. A null built-in entry, or no code at all, returns fallback.
     */
    public static final String describeError(String fallback, Throwable error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "<this>");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fallback, "fallback");
        Function1 builtIn = RemoteConfig.builtInMessages;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(builtIn, "builtIn");
        ApiException apiError;
        if (error instanceof ApiException) {
            apiError = (ApiException) error;
        } else {
            apiError = null;
        }
        Number rawCode;
        String code;
        if (apiError != null && (rawCode = apiError.code) != null) {
            code = String.valueOf(rawCode.intValue());
        } else {
            // The identity set stops the walk when a cause chain loops back to an exception
            // already seen.
            Set seen = Collections.newSetFromMap(new IdentityHashMap<>());
            Throwable cause = error;
            while (true) {
                if (cause == null || !seen.add(cause)) {
                    code = null;
                    break;
                }
                if (cause instanceof UnknownHostException) {
                    code = "NETWORK_DNS_FAILED";
                    break;
                }
                if (cause instanceof CertificateException || cause instanceof CertPathValidatorException
                        || cause instanceof SSLPeerUnverifiedException) {
                    code = "NETWORK_TLS_CERTIFICATE_FAILED";
                    break;
                }
                cause = cause.getCause();
            }
        }
        if (code != null) {
            String remote = RemoteConfig.findMessage(code);
            if (remote != null && !kotlin.text.StringsKt.isBlank(remote)) {
                return remote;
            }
            String local = (String) builtIn.c(code);
            if (local != null) {
                fallback = local;
            }
        }
        return fallback;
    }

    /**
     * Bits 2, 4 and 8 of mask clear listener, timeoutMs and deadlineMs. Each missing value is
     * taken from the RequestPolicy found by continuation.h().x(key); when there is none, PLAYBACK
     * gets a 10000 ms timeout and no deadline (Long.MAX_VALUE), and other kinds get 30000 ms and
     * 600000 ms. block then runs under the new RequestPolicy through g4.D_2.D.
     */
    public static Object withRequestPolicy(RequestKind kind, RetryListener listener, Long timeoutMs, Long deadlineMs, Function1 block, Continuation continuation, int mask) {
        Function1 effectiveListener = listener;
        if ((mask & 2) != 0) {
            listener = null;
            effectiveListener = null;
        }
        if ((mask & 4) != 0) {
            timeoutMs = null;
        }
        if ((mask & 8) != 0) {
            deadlineMs = null;
        }
        RequestPolicyKey key = RequestPolicy.KEY;
        // The current policy is looked up separately for each missing value. A caller who supplies
        // a timeout but no listener still inherits only the listener.
        if (listener == null) {
            RequestPolicy current = (RequestPolicy) continuation.h().x(key);
            if (current != null) {
                effectiveListener = current.listener;
            } else {
                effectiveListener = null;
            }
        }
        RequestKind playback = RequestKind.PLAYBACK;
        long timeout;
        if (timeoutMs != null) {
            timeout = timeoutMs;
        } else {
            RequestPolicy current = (RequestPolicy) continuation.h().x(key);
            Long inherited = current != null ? Long.valueOf(current.timeoutMs) : null;
            timeout = inherited != null ? inherited.longValue() : kind == playback ? 10000L : 30000L;
        }
        long deadline;
        if (deadlineMs == null) {
            RequestPolicy current = (RequestPolicy) continuation.h().x(key);
            Long inherited = current != null ? Long.valueOf(current.deadlineMs) : null;
            if (inherited == null) {
                deadline = kind == playback ? Long.MAX_VALUE : 600000L;
            } else {
                deadline = inherited;
            }
        } else {
            deadline = deadlineMs;
        }
        return g4.D_2.D(new RequestPolicy(kind, effectiveListener, timeout, deadline), new PolicyBlock(block, null), continuation);
    }

    /**
     * Focusable in touch mode as well. The button starts with the first drawable, and both
     * drawables go to FocusChangeAdapter.
     */
    public static void setupFocusableButton(Button button, GradientDrawable gradientDrawable, GradientDrawable gradientDrawable2) {
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        if (Build.VERSION.SDK_INT >= 26) {
            FocusCompat.applyToButton(button);
        }
        R.f0_2.z(button, null);
        button.setBackground(gradientDrawable);
        button.setOnFocusChangeListener(new FocusChangeAdapter(gradientDrawable2, 9, gradientDrawable));
    }

    /**
     * Returns true only when the first header id is one of two accepted values and the next four
     * bytes, read from position 0 of scratch by g(), match the expected form type. A form-type
     * mismatch is logged before returning false.
     */
    public static boolean isWavFile(K0.k_2 input) throws IOException {
        androidx.media3.common.util.t_2 scratch = new androidx.media3.common.util.t_2(8);
        int id = H0.j_2.a(input, scratch).a;
        if (id != 1380533830 && id != 1380333108) {
            return false;
        }
        input.i(scratch.a_3, 0, 4, false);
        scratch.G(0);
        int formType = scratch.g();
        if (formType != 1463899717) {
            androidx.media3.common.util.b_2.p("WavHeaderReader", "Unsupported form type: " + formType);
            return false;
        }
        return true;
    }

    /**
     * Null is ignored and an IOException from close is swallowed; other exceptions still
     * propagate.
     */
    public static void closeQuietly(s0.h_2 source) {
        if (source == null) {
            return;
        }
        try {
            source.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * A bounds-only pass reads the size first. The sample size then doubles while both halved
     * dimensions stay at or above the minimums. Example: 4000x3000 with minimums 1000x700 tries 2
     * (2000x1500) and 4 (1000x750), stops at 8 (500 < 1000) and decodes at 4.
     */
    public static Bitmap decodeSampledBitmap(int minWidth, int minHeight, String str) {
        int sampleSize;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(str, options);
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        int size = 1;
        // Unknown dimensions, when the bounds pass failed or the file is unreadable, fall back to
        // full resolution.
        if (width <= 0 || height <= 0) {
            sampleSize = 1;
        } else {
            while (true) {
                int doubled = size * 2;
                if (width / doubled < minWidth || height / doubled < minHeight) {
                    break;
                }
                size = doubled;
            }
            sampleSize = size;
        }
        // RGB_565 uses two bytes per pixel. Each OutOfMemoryError doubles the sample size for up
        // to three attempts, and any other exception returns null at once.
        for (int attempt = 0; attempt < 3; attempt++) {
            try {
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = sampleSize;
                options2.inPreferredConfig = Bitmap.Config.RGB_565;
                return BitmapFactory.decodeFile(str, options2);
            } catch (OutOfMemoryError outOfMemory) {
                sampleSize *= 2;
            } catch (Exception failure) {
                return null;
            }
        }
        return null;
    }

    /**
     * A null count shows "--"; otherwise the plural form is chosen by the count, and the count is
     * also its format argument.
     */
    public static String formatDays(Context context, Integer integer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        String s;
        if (integer == null) {
            s = "--";
        } else {
            s = context.getResources().getQuantityString(2131820547, integer.intValue(), integer);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getQuantityString(...)");
        }
        return s;
    }

    /**
     * A single x value forces n to 2. Then n == 0 builds x.h_2, n == 2 builds x.c_2 from only the
     * first point, and any other n builds x.g_2.
     */
    public static AppUtils createSpline(int n, double[] x, double[][] y) {
        if (x.length == 1) {
            n = 2;
        }
        if (n == 0) {
            return new x.h_2(x, y);
        } else if (n != 2) {
            return new x.g_2(x, y);
        } else {
            return new x.c_2(x[0], y[0]);
        }
    }

    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != 0;
    }

    /**
     * When the connectivity service is missing, the method answers true rather than blocking on
     * unknown state. From API 23, the active network's capabilities must pass both helper checks.
     * Older versions rely on NetworkInfo.isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        Object systemService = context.getSystemService("connectivity");
        ConnectivityManager connectivityManager = null;
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        }
        if (connectivityManager == null) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null && s2.c_2.r(networkCapabilities) && androidx.media3.exoplayer.scheduler.a_2.s(networkCapabilities)) {
                return true;
            }
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a server code to a severity, title and message. Several codes share an entry: 4040 and
     * 4042, 4011 and 4017, and the range 4080 to 4089. Any unlisted code gets the default TOAST
     * entry.
     */
    public static ErrorInfo buildErrorInfo(int i) {
        Severity toast = Severity.TOAST;
        Severity modal = Severity.MODAL;
        Severity fullscreen = Severity.FULLSCREEN;
        ErrorInfo info;
        switch (i) {
            case 4040:
            case 4042:
                info = new ErrorInfo(toast, "\u5185\u5bb9\u4e0d\u5b58\u5728", "\u8bf7\u5237\u65b0\u540e\u91cd\u8bd5");
                break;
            case 4051:
                info = new ErrorInfo(modal, "\u5151\u6362\u5931\u8d25", "\u5151\u6362\u7801\u4e0d\u5b58\u5728");
                break;
            case 4052:
                info = new ErrorInfo(modal, "\u5145\u503c\u5931\u8d25", "\u5145\u503c\u5361\u4e0d\u5b58\u5728");
                break;
            case 4074:
                info = new ErrorInfo(modal, "\u5145\u503c\u5931\u8d25", "\u5145\u503c\u5361\u5df2\u8fc7\u671f");
                break;
            case 4075:
                info = new ErrorInfo(modal, "\u5145\u503c\u5931\u8d25", "\u8be5\u5361\u4e0d\u9002\u7528\u4e8e\u5f53\u524d App");
                break;
            case 4011:
            case 4017:
                info = new ErrorInfo(fullscreen, "\u767b\u5f55\u5df2\u5931\u6548", "\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;
            case 4012:
                info = new ErrorInfo(fullscreen, "\u8d26\u53f7\u5df2\u505c\u7528", "\u8bf7\u8054\u7cfb\u8fd0\u8425\u5546");
                break;
            case 4013:
                info = new ErrorInfo(fullscreen, "\u8ba2\u9605\u5df2\u5230\u671f",
                        "\u8bf7\u4f7f\u7528\u5145\u503c\u5361\u7eed\u8d39\u6216\u5728\u7ebf\u652f\u4ed8\u8ba2\u9605");
                break;
            case 4015:
                info = new ErrorInfo(fullscreen, "\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55",
                        "\u6b64\u8bbe\u5907\u5df2\u88ab\u8e22\u4e0b\u7ebf\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;
            case 4016:
                info = new ErrorInfo(modal, "\u8bbe\u5907\u6570\u5df2\u8fbe\u4e0a\u9650",
                        "\u8bf7\u5728\u300c\u6211\u7684-\u8bbe\u5907\u300d\u4e2d\u79fb\u9664\u65e7\u8bbe\u5907\u540e\u91cd\u8bd5");
                break;
            case 4018:
                info = new ErrorInfo(fullscreen, "\u8bbe\u5907\u4f1a\u8bdd\u5df2\u5931\u6548", "\u8bf7\u91cd\u65b0\u767b\u5f55");
                break;
            case 4019:
                info = new ErrorInfo(fullscreen, "\u5b89\u88c5\u5305\u5f02\u5e38",
                        "\u68c0\u6d4b\u5230\u975e\u5b98\u65b9\u5b89\u88c5\u5305\uff0c\u8bf7\u4ece\u6b63\u89c4\u6e20\u9053\u91cd\u65b0\u5b89\u88c5");
                break;
            case 4063:
                info = new ErrorInfo(fullscreen, "\u9700\u8981\u5347\u7ea7",
                        "\u5f53\u524d\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5347\u7ea7 APK");
                break;
            case 4064:
                info = new ErrorInfo(modal, "\u5151\u6362\u5931\u8d25", "\u5151\u6362\u7801\u5df2\u8fc7\u671f");
                break;
            case 4065:
                info = new ErrorInfo(modal, "\u5151\u6362\u5931\u8d25", "\u5151\u6362\u7801\u5df2\u88ab\u4f7f\u7528");
                break;
            case 4067:
                info = new ErrorInfo(modal, "\u5145\u503c\u5931\u8d25", "\u5145\u503c\u5361\u5df2\u88ab\u4f7f\u7528");
                break;
            case 4068:
                info = new ErrorInfo(modal, "\u5145\u503c\u5931\u8d25", "\u5145\u503c\u5361\u5df2\u7981\u7528");
                break;
            case 4069:
                info = new ErrorInfo(modal, "\u5145\u503c\u5931\u8d25", "\u5361\u53f7\u6216\u5bc6\u7801\u9519\u8bef");
                break;
            case 4080:
            case 4081:
            case 4082:
            case 4083:
            case 4084:
            case 4085:
            case 4086:
            case 4087:
            case 4088:
            case 4089:
                info = new ErrorInfo(modal, "\u65e0\u6cd5\u9886\u53d6",
                        "\u8bf7\u6309\u63d0\u793a\u64cd\u4f5c\u6216\u8054\u7cfb\u8fd0\u8425\u5546");
                break;
            case 4091:
                info = new ErrorInfo(modal, "\u627e\u56de\u5931\u8d25",
                        "\u627e\u56de\u7801\u4e0d\u6b63\u786e\uff0c\u8bf7\u6838\u5bf9\u7167\u7247\u540e\u91cd\u8bd5");
                break;
            case 4092:
                info = new ErrorInfo(modal, "\u627e\u56de\u5931\u8d25",
                        "\u5c1d\u8bd5\u6b21\u6570\u8fc7\u591a\uff0c\u8bf7 30 \u5206\u949f\u540e\u518d\u8bd5");
                break;
            case 4093:
                info = new ErrorInfo(fullscreen, "\u5b89\u88c5\u5305\u4e0d\u5339\u914d",
                        "\u5f53\u524d\u5b89\u88c5\u5305\u4e0e\u60a8\u7684\u670d\u52a1\u4e0d\u5339\u914d\uff0c\u8bf7\u5b89\u88c5\u6b63\u786e\u7248\u672c");
                break;
            case 4094:
                info = new ErrorInfo(fullscreen, "\u8bbe\u5907\u4e0d\u53d7\u652f\u6301",
                        "\u5f53\u524d\u673a\u578b\u4e0d\u5728\u670d\u52a1\u8303\u56f4\u5185\uff0c\u8bf7\u8054\u7cfb\u670d\u52a1\u5546");
                break;
            default:
                info = new ErrorInfo(toast, "\u64cd\u4f5c\u5931\u8d25", "\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                break;
        }
        // The override is consulted for every code, unknown ones included. Only a non-blank result
        // replaces the message; severity and title are always kept.
        Function1 overrides = errorMessageOverrides;
        String message = null;
        if (overrides != null) {
            String custom = (String) overrides.c(Integer.valueOf(i));
            if (custom != null && !kotlin.text.StringsKt.isBlank(custom)) {
                message = custom;
            }
        }
        if (message != null) {
            Severity severity = info.severity;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(severity, "severity");
            String title = info.title;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
            info = new ErrorInfo(severity, title, message);
        }
        return info;
    }

    /**
     * Trims and lowercases, then requires exactly 64 characters, each in 0-9 or a-f (':' and 'g'
     * are the bounds just past '9' and 'f'). Uppercase input is accepted after lowercasing;
     * anything else, including null, returns null.
     */
    public static String normalizeSha256(String str) {
        String lowerCase;
        String trimmed;
        if (str != null && (trimmed = kotlin.text.StringsKt.trim((CharSequence) str).toString()) != null) {
            lowerCase = trimmed.toLowerCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        } else {
            lowerCase = null;
        }
        if (lowerCase == null) {
            lowerCase = "";
        }
        if (lowerCase.length() != 64) {
            return null;
        }
        for (int i = 0; i < lowerCase.length(); i++) {
            char charAt = lowerCase.charAt(i);
            if (('0' > charAt || charAt >= ':') && ('a' > charAt || charAt >= 'g')) {
                return null;
            }
        }
        return lowerCase;
    }

    /**
     * Elements that are not JSON objects are skipped. Optional fields become null when absent or
     * JSON null. Defaults fill the rest: id 0, title "", content type "movie", series status
     * "unknown", and both flags false.
     */
    public static final ArrayList parseItems(JSONArray array) {
        c4.a_2 range = RangesKt.until(0, array.length());
        ArrayList objects = new ArrayList();
        c4.b_2 it = range.iterator();
        while (it.n) {
            JSONObject optJSONObject = array.optJSONObject(it.a());
            if (optJSONObject != null) {
                objects.add(optJSONObject);
            }
        }
        ArrayList items = new ArrayList(K3.o_2.n(objects));
        Iterator it2 = objects.iterator();
        while (it2.hasNext()) {
            JSONObject json = (JSONObject) it2.next();
            long optLong = json.optLong("id");
            String title = json.optString("title");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
            String contentType = json.optString("content_type", "movie");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentType, "optString(...)");
            boolean hasPlayUrl = json.optBoolean("has_play_url", false);
            String playUrl = json.has("play_url") && !json.isNull("play_url") ? json.optString("play_url") : null;
            String posterUrl = json.has("poster_url") && !json.isNull("poster_url") ? json.optString("poster_url") : null;
            String posterLandscapeUrl = json.has("poster_landscape_url") && !json.isNull("poster_landscape_url") ? json.optString("poster_landscape_url") : null;
            Integer releaseYear = json.has("release_year") && !json.isNull("release_year") ? Integer.valueOf(json.optInt("release_year")) : null;
            Double ratingImdb = json.has("rating_imdb") && !json.isNull("rating_imdb") ? Double.valueOf(json.optDouble("rating_imdb")) : null;
            String seriesStatus = json.optString("series_status", "unknown");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(seriesStatus, "optString(...)");
            Integer totalEpisodes = json.has("total_episodes_expected") && !json.isNull("total_episodes_expected") ? Integer.valueOf(json.optInt("total_episodes_expected")) : null;
            String matchSource = json.has("match_source") && !json.isNull("match_source") ? json.optString("match_source") : null;
            boolean isUpdating = json.optBoolean("is_updating", false);
            Integer episodeCount = json.has("episode_count") && !json.isNull("episode_count") ? Integer.valueOf(json.optInt("episode_count")) : null;
            items.add(new ActivationOwner(optLong, title, contentType, hasPlayUrl, playUrl, posterUrl, posterLandscapeUrl, releaseYear, ratingImdb, seriesStatus, totalEpisodes, matchSource, isUpdating, episodeCount));
        }
        return items;
    }

    /**
     * No static helper here calls these abstract members; each subclass supplies its own.
     */
    public abstract boolean canMergeSlots(v.g_2 future, v.c_2 expect, v.c_2 update);

    public abstract boolean canSwapSlots(v.g_2 future, v.f_2 expect, v.f_2 update);

    public abstract boolean compareAndSetValue(v.g_2 future, Object expect, Object update);

    public abstract double evaluate(double d);

    public abstract void evaluateDerivative(double d, double[] dArr);

    public abstract void evaluateFloat(double d, float[] fArr);

    public abstract void evaluateInto(double d, double[] dArr);

    public abstract double[] getKnots();

    public abstract void onThreadChanged(v.f_2 waiter, Thread thread);

    public abstract void onTypefaceResult(Typeface typeface, boolean z);

    public abstract List resolveNames(String str, List list) throws SSLPeerUnverifiedException;

    public abstract void setMode(int i);

    public abstract void transferState(v.f_2 waiter, v.f_2 next);

    // Rethrows any throwable without declaring or wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // Callers write throw rethrow(th) so the statement still ends the path.
        throw (T) thrown;
    }
}

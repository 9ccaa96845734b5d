package app.api.model;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.cardview.widget.CardView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.RemoteConfig;
import app.config.UserInfoDisplayConfig;
import app.device.DeviceLimitResult;
import app.listener.ServerConfig;
import app.util.JsonArrays;
import app.util.JsonFields;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * One class serving several roles, chosen by kind. The card methods read the drawable from
 * delegate.m and the CardView from delegate.n, so delegate.m must already be set by q before the
 * others run.
 */
public final class ResponseMapper implements n.z_2, N3.i, t.b_2, u1.c_2 {
    /** 实例类型码，决定 f 等方法的行为。 */
    public int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 26:
                this.kind = 26;
                new RectF();
                return;
            default:
                new LinkedHashSet<>();
                new LinkedHashSet<>();
                new LinkedHashSet<>();
                return;
        }
    }

    @java.lang.Override
    public void l(g3.c_2 delegate, float radius) {
        // A negative radius throws before any state changes.
        t.d_2 drawable = (t.d_2) delegate.m;
        if (radius < 0.0F) {
            throw new IllegalArgumentException("Invalid radius " + radius + ". Must be >= 0");
        }
        // Rounds to the nearest whole value, so 4.5 becomes 5 and 4.4 becomes 4. The drawable is
        // marked dirty and redrawn only when the rounded value actually changes.
        float rounded = (int) (radius + 0.5F);
        if (drawable.f != rounded) {
            drawable.f = rounded;
            drawable.l = true;
            drawable.invalidateSelf();
        }
        // Padding and minimum size depend on the radius, so they are recomputed even when nothing
        // changed.
        j(delegate);
    }

    @java.lang.Override
    public void p() {
        // The two-argument constructor skips the kind-specific setup of the other constructor.
        t.d_2.r = new ResponseMapper(25, false);
    }

    @java.lang.Override
    public ColorStateList m(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).k;
    }

    @java.lang.Override
    public void k(g3.c_2 delegate, ColorStateList color) {
        t.d_2 drawable = (t.d_2) delegate.m;
        if (color == null) {
            // A null color falls back to ColorStateList.valueOf(0), which is fully transparent.
            color = ColorStateList.valueOf(0);
        }
        drawable.k = color;
        // Picks the color for the drawable's current state, falling back to the list's default
        // color.
        int colorForState = color.getColorForState(drawable.getState(), drawable.k.getDefaultColor());
        drawable.b.setColor(colorForState);
        drawable.invalidateSelf();
    }

    public ResponseMapper(int kind, boolean ignored) {
        this.kind = kind;
    }

    @java.lang.Override
    public float h(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).h;
    }

    @java.lang.Override
    public void f(int code, Serializable data) {
        // Kind 27 ignores every code. Other kinds log only codes 6, 7 and 8. For those codes, data
        // must be a Throwable or the cast throws ClassCastException.
        switch (kind) {
            case 27:
                break;
            default:
                {
                    String message;
                    switch (code) {
                        case 1:
                            message = "RESULT_INSTALL_SUCCESS";
                            break;
                        case 2:
                            message = "RESULT_ALREADY_INSTALLED";
                            break;
                        case 3:
                            message = "RESULT_UNSUPPORTED_ART_VERSION";
                            break;
                        case 4:
                            message = "RESULT_NOT_WRITABLE";
                            break;
                        case 5:
                            message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                            break;
                        case 6:
                            message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                            break;
                        case 7:
                            message = "RESULT_IO_EXCEPTION";
                            break;
                        case 8:
                            message = "RESULT_PARSE_EXCEPTION";
                            break;
                        case 10:
                            message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                            break;
                        case 11:
                            message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                            break;
                        default:
                            message = "";
                            break;
                    }
                    if (code != 6 && code != 7 && code != 8) {
                        break;
                    }
                    Log.e("ProfileInstaller", message, (Throwable) data);
                    break;
                }
        }
    }

    private void onDiagnostic(int code, Serializable data) {}

    @java.lang.Override
    public float g(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).f;
    }

    @java.lang.Override
    public boolean o(n.n_2 menu) {
        return false;
    }

    public static final app.config.UserInfoDisplayConfig parseUserInfo() {
        java.lang.String file = ServerConfig.configFile;
        Function1 mapper = RemoteConfig.mapper;
        JSONObject block = RemoteConfig.getJsonObject("userinfo");
        JSONObject nested;
        // The settings may sit either inside a nested "userinfo" object or directly in the block.
        // Without the nested object, the block itself is used.
        if (block == null || (nested = block.optJSONObject("userinfo")) == null) {
            nested = block;
        }
        List<java.lang.String> keys = null;
        JSONArray arr;
        // The key list is looked up in the nested object first, then in the block.
        if (nested == null || (arr = nested.optJSONArray("userinfo")) == null) {
            if (block != null) {
                arr = block.optJSONArray("userinfo");
            }
            else {
                arr = null;
            }
        }
        if (arr != null) {
            c4.a_2 range = RangesKt.until(0, arr.length());
            ArrayList<java.lang.String> values = new ArrayList<>();
            c4.b_2 iterator = range.iterator();
            while (iterator.n) {
                java.lang.String element = arr.optString(iterator.a());
                java.lang.String trimmed = StringsKt.trim((CharSequence) element).toString();
                if (StringsKt.isBlank(trimmed)) {
                    trimmed = null;
                }
                if (trimmed != null) {
                    values.add(trimmed);
                }
            }
            keys = values;
        }
        // With no array in either place, CollectionsKt.emptyList() is used as the key list.
        List displayKeys = keys == null ? CollectionsKt.emptyList() : keys;
        // All switches are read from the nested object and default to on.
        boolean user = isFeatureOn("user", nested);
        boolean pass = isFeatureOn("pass", nested);
        boolean userCode = isFeatureOn("usercode", nested);
        boolean email = isFeatureOn("email", nested);
        boolean exitButton = isFeatureOn("exitbt", nested);
        boolean vodLogo = isFeatureOn("vodlogo", nested);
        boolean vodTips = isFeatureOn("vodtps", nested);
        return new UserInfoDisplayConfig(user, pass, userCode, email, exitButton, vodLogo, displayKeys, vodTips);
    }

    /** 开关值为 "off"（不区分大小写）时关闭，缺省为开启。 */
    public static final boolean isFeatureOn(String key, JSONObject object) {
        String value;
        if (object != null) {
            value = object.optString(key);
        }
        else {
            value = null;
        }
        // A null object or a missing key gives "", which counts as on. Only "off" in any letter
        // case turns a switch off, so "OFF" disables while "0" or "false" still enable.
        return !(value == null ? "" : value).equalsIgnoreCase("off");
    }

    @java.lang.Override
    public void i(g3.c_2 delegate) {
        t.d_2 drawable = (t.d_2) delegate.m;
        drawable.o = ((CardView) delegate.n).getPreventCornerOverlap();
        drawable.invalidateSelf();
        j(delegate);
    }

    @java.lang.Override
    public void q(g3.c_2 delegate, Context context, ColorStateList color, float radius, float elevation, float maxElevation) {
        t.d_2 drawable = new t.d_2(context.getResources(), color, radius, elevation, maxElevation);
        CardView card = (CardView) delegate.n;
        drawable.o = card.getPreventCornerOverlap();
        drawable.invalidateSelf();
        delegate.m = drawable;
        card.setBackgroundDrawable(drawable);
        j(delegate);
    }

    /**
     * Applies the drawable's padding to the card. Minimum width and height are only raised here,
     * never lowered.
     */
    @java.lang.Override
    public void j(g3.c_2 delegate) {
        Rect rect = new Rect();
        ((t.d_2) delegate.m).getPadding(rect);
        // Rounded up so the minimum is never smaller than the fractional size the shadow needs.
        int minWidth = (int) Math.ceil(c(delegate));
        int minHeight = (int) Math.ceil(d(delegate));
        CardView card = (CardView) delegate.n;
        if (minWidth > card.n) {
            CardView.f(card, minWidth);
        }
        if (minHeight > card.o) {
            CardView.g(card, minHeight);
        }
        delegate.c0(rect.left, rect.top, rect.right, rect.bottom);
    }

    @java.lang.Override
    public float d(g3.c_2 delegate) {
        t.d_2 drawable = (t.d_2) delegate.m;
        float maxShadow = drawable.h;
        float corner = drawable.f;
        float inset = drawable.a;
        // Vertical shadow is scaled by 1.5. With h 4, f 8 and a 2, content is max(4, 3 + 10) * 2 =
        // 26, and the total is (6 + 2) * 2 + 26 = 42.
        float content = Math.max(maxShadow, maxShadow * 1.5F / 2.0F + (corner + inset)) * 2.0F;
        return (drawable.h * 1.5F + inset) * 2.0F + content;
    }

    @java.lang.Override
    public float c(g3.c_2 delegate) {
        t.d_2 drawable = (t.d_2) delegate.m;
        float maxShadow = drawable.h;
        float corner = drawable.f;
        float inset = drawable.a;
        // With h 4, f 8 and a 2, content is max(4, 2 + 10) * 2 = 24, and the total is (4 + 2) * 2
        // + 24 = 36.
        float content = Math.max(maxShadow, maxShadow / 2.0F + (corner + inset)) * 2.0F;
        return (drawable.h + inset) * 2.0F + content;
    }

    @java.lang.Override
    public float r(g3.c_2 delegate) {
        return ((t.d_2) delegate.m).j;
    }

    @java.lang.Override
    public void n(g3.c_2 delegate, float maxElevation) {
        t.d_2 drawable = (t.d_2) delegate.m;
        // Keeps the current j value and changes only h. Unlike e, this re-runs j because h changes
        // the minimum size.
        drawable.c(drawable.j, maxElevation);
        j(delegate);
    }

    @java.lang.Override
    public void e(g3.c_2 delegate, float elevation) {
        t.d_2 drawable = (t.d_2) delegate.m;
        drawable.c(elevation, drawable.h);
    }

    @java.lang.Override
    public void a(g3.c_2 delegate) {
    }

    @java.lang.Override
    public void b(n.n_2 menu, boolean closing) {
    }

    public static PageResp parsePage(JSONObject object, Function1 itemParser) throws JSONException {
        // getJSONArray and getInt throw JSONException when "items", "total", "page" or "page_size"
        // is missing or has the wrong type.
        JSONArray jsonArray = object.getJSONArray("items");
        ArrayList list = JsonArrays.map(jsonArray, itemParser);
        int total = object.getInt("total");
        int page = object.getInt("page");
        int pageSize = object.getInt("page_size");
        return new PageResp(list, total, page, pageSize);
    }

    public static SessionResp parseSessionResp(JSONObject object) {
        String token = JsonFields.optStringOrNull("token", object);
        // A missing token becomes "", so the token passed on is never null. Missing numbers read
        // as 0, and share defaults to false.
        String tokenValue = token == null ? "" : token;
        long expiresAt = object.optLong("expires_at");
        long endUserId = object.optLong("end_user_id");
        long deviceId = object.optLong("device_id");
        String accountType = object.optString("account_type");
        long subscriptionExpiresAt = object.optLong("subscription_expires_at");
        String username = JsonFields.optStringOrNull("username", object);
        String recoveryCode = JsonFields.optStringOrNull("recovery_code", object);
        boolean share = object.optBoolean("share", false);
        return new SessionResp(tokenValue, expiresAt, endUserId, deviceId, accountType, subscriptionExpiresAt, username, recoveryCode, share);
    }

    public static RegisterResp parseRegisterResp(JSONObject object) {
        String token = JsonFields.optStringOrNull("token", object);
        // Same defaults as parseSessionResp: a missing token becomes "" and missing numbers read
        // as 0.
        String tokenValue = token == null ? "" : token;
        long expiresAt = object.optLong("expires_at");
        long endUserId = object.optLong("end_user_id");
        long deviceId = object.optLong("device_id");
        String accountType = object.optString("account_type");
        long subscriptionExpiresAt = object.optLong("subscription_expires_at");
        int trialDays = object.optInt("trial_days");
        String instanceKey = JsonFields.optStringOrEmpty("instance_key", object);
        String username = JsonFields.optStringOrNull("username", object);
        String recoveryCode = JsonFields.optStringOrNull("recovery_code", object);
        String passwordPlain = JsonFields.optStringOrNull("password_plain", object);
        return new RegisterResp(tokenValue, expiresAt, endUserId, deviceId, accountType, subscriptionExpiresAt, trialDays, instanceKey, username, recoveryCode, passwordPlain);
    }

    /**
     * 按设备上限检查设备列表：结果含是否已达上限、去重后排除当前设备与本机的设备列表，以及上限减一。
     */
    public static DeviceLimitResult checkDeviceLimit(int limit, List<DeviceEntry> devices, String localDeviceId) {
        // Validation throws IllegalArgumentException before any result is built. The limit must be
        // positive, and every id must be positive.
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid device limit: " + limit);
        }
        // One slot is kept for this device, so limit 3 gives 2.
        int remaining = limit - 1;
        if (!devices.isEmpty()) {
            Iterator<DeviceEntry> iterator = devices.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id <= 0L) {
                    throw new IllegalArgumentException("Invalid device ID in device list");
                }
            }
        }
        HashSet<Long> seenIds = new HashSet<>();
        ArrayList<DeviceEntry> distinct = new ArrayList<>();
        // Keeps the first entry seen for each id, in list order.
        Iterator<DeviceEntry> iterator = devices.iterator();
        while (iterator.hasNext()) {
            DeviceEntry device = iterator.next();
            if (seenIds.add(device.id)) {
                distinct.add(device);
            }
        }
        StringBuilder builder = new StringBuilder();
        int length = localDeviceId.length();
        for (int index = 0; index < length; index++) {
            char charAt = localDeviceId.charAt(index);
            if (Character.isLetterOrDigit(charAt)) {
                builder.append(charAt);
            }
        }
        // IDs are compared by letters and digits only, upper-cased with Locale.ROOT so the result
        // does not depend on the device language. For example, "ab-12:cd" matches "AB12CD".
        String localKey = builder.toString().toUpperCase(Locale.ROOT);
        // The limit check counts every distinct device, including the current one and this one.
        boolean limitReached = distinct.size() >= limit;
        ArrayList<DeviceEntry> others = new ArrayList<>();
        for (DeviceEntry device : distinct) {
            // The current device is always left out. A device whose normalised key equals this
            // device's key is also left out. deviceKey must be non-null.
            if (!device.current) {
                if (!StringsKt.isBlank(localKey)) {
                    StringBuilder deviceBuilder = new StringBuilder();
                    String deviceKey = device.deviceKey;
                    int deviceKeyLength = deviceKey.length();
                    for (int index = 0; index < deviceKeyLength; index++) {
                        char charAt = deviceKey.charAt(index);
                        if (Character.isLetterOrDigit(charAt)) {
                            deviceBuilder.append(charAt);
                        }
                    }
                    if (deviceBuilder.toString().toUpperCase(Locale.ROOT).equals(localKey)) {
                        continue;
                    }
                }
                others.add(device);
            }
        }
        return new DeviceLimitResult(limitReached, others, remaining);
    }

    public void u(Canvas canvas, RectF bounds, float radius, Paint paint) {
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    public AppStore getAppStore(Context ctx) {
        AppStore store = AppStore.instance;
        if (store == null) {
            // The second read inside the lock stops two threads that share this mapper from each
            // creating a store. ctx is used only on the call that creates it.
            synchronized (this) {
                store = AppStore.instance;
                if (store == null) {
                    store = new AppStore(ctx);
                    AppStore.instance = store;
                }
            }
        }
        return store;
    }
}

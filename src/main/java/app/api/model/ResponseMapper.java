/*
 * Builds the user-info display settings from the remote config's "userinfo" block. It picks the
 * object to read, gathers trimmed display keys from a "userinfo" array, and turns seven named
 * switches into booleans through isFeatureOn. The kind field holds an instance type code set by
 * either constructor.
 */
package app.api.model;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.RemoteConfig;
import app.config.UserInfoDisplayConfig;
import app.listener.ServerConfig;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * One class serving several roles, chosen by kind: the user-info display switches of the remote
 * config. Its library roles are in ResponseMapperLibraryRoles, its older parsers in
 * SessionResponseParsers (both moved out).
 */
public final class ResponseMapper {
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

    /**
     * Sets kind only; the boolean argument is not read.
     */
    public ResponseMapper(int kind, boolean ignored) {
        this.kind = kind;
    }

    public static final app.config.UserInfoDisplayConfig parseUserInfo() {
        java.lang.String file = ServerConfig.configFile;
        Function1 mapper = RemoteConfig.validator;
        JSONObject block = RemoteConfig.getJsonObject("userinfo");
        JSONObject nested;
        // If the block holds an inner "userinfo" object, that inner object is read; otherwise the
        // block itself is, so nested is null only when the block is.
        if (block == null || (nested = block.optJSONObject("userinfo")) == null) {
            nested = block;
        }
        List<java.lang.String> keys = null;
        JSONArray arr;
        // The array is looked for in nested first and then in the block; with no inner object both
        // lookups hit the same object.
        if (nested == null || (arr = nested.optJSONArray("userinfo")) == null) {
            if (block != null) {
                arr = block.optJSONArray("userinfo");
            }
            else {
                arr = null;
            }
        }
        if (arr != null) {
            kotlin.ranges.IntRange range = RangesKt.until(0, arr.length());
            ArrayList<java.lang.String> values = new ArrayList<>();
            kotlin.collections.IntIterator iterator = range.iterator();
            while (iterator.hasNext()) {
                // Entries are trimmed and blank ones dropped, e.g. [" a ", "  ", "b"] yields [a,
                // b].
                java.lang.String element = arr.optString(iterator.nextInt());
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
        // With nested null every switch reads as on, so a config without the block shows
        // everything.
        boolean user = isFeatureOn("user", nested);
        boolean pass = isFeatureOn("pass", nested);
        boolean userCode = isFeatureOn("usercode", nested);
        boolean email = isFeatureOn("email", nested);
        boolean exitButton = isFeatureOn("exitbt", nested);
        boolean vodLogo = isFeatureOn("vodlogo", nested);
        boolean vodTips = isFeatureOn("vodtps", nested);
        // The constructor takes the key list before vodTips, not in the order the switches are
        // read.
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
        // A missing key gives "" from optString and so counts as on; only a case-insensitive exact
        // "off" turns a switch off, so "false", "0" or " off" with a space all leave it on.
        return !(value == null ? "" : value).equalsIgnoreCase("off");
    }

}

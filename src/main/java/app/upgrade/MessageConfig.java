/*
 * Process-wide static state for a notice shown at most once, plus a parser that builds that notice
 * from JSON. parseMessage takes text from "cn", or else from the first other key yielding text. It
 * passes false as the Notice's second argument when the "act" value in effect is "off". joinLines
 * turns a JSON array into newline-joined text.
 */
package app.upgrade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MessageConfig {
    /**
     * All four fields are static, so the flags and pending notice are shared by every caller in
     * the process.
     */
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final AtomicBoolean consumed = new AtomicBoolean(false);
    public static final AtomicBoolean disabled = new AtomicBoolean(false);
    /**
     * Holds a Notice or null, stored without a type parameter, so takePending casts what it reads.
     */
    public static final AtomicReference pending = new AtomicReference(null);

    // Hands out the pending notice at most once, and never after disable().
    public static Notice takePending() {
        // Quick exit before the atomic step. Once consumed or disabled, every later call returns
        // null.
        if (consumed.get() || disabled.get()) {
            return null;
        }
        Notice notice = (Notice) pending.get();
        if (notice == null) {
            return null;
        }
        // Only one concurrent caller can flip the flag, so only one gets the notice. When pending
        // is null the flag is untouched, so a notice set later can still be delivered.
        if (consumed.compareAndSet(false, true)) {
            return notice;
        }
        return null;
    }

    public static Notice parseMessage(String parentAct, JSONObject obj) {
        String str;
        Notice notice;
        // "act" falls back to the parent's value, so nested objects inherit it. For example,
        // {"act":"OFF ","x":{"cn":"hi"}} gives act "off", recurses into "x" and returns
        // Notice("hi", false).
        String string = obj.optString("act", parentAct);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "optString(...)");
        String lowerCase = kotlin.text.StringsKt.trim((CharSequence) string).toString().toLowerCase(Locale.ROOT);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Object opt = obj.opt("cn");
        boolean z = false;
        if (opt instanceof String) {
            String strTrim = kotlin.text.StringsKt.trim((CharSequence) (String) opt).toString();
            if (kotlin.text.StringsKt.isBlank(strTrim)) {
                strTrim = null;
            }
            if (strTrim != null) {
                // Turns the two-character sequence backslash-n into a real line break.
                String strReplace = strTrim.replace("\\n", "\n");
                if (lowerCase.equals("off")) {
                    z = true;
                }
                return new Notice(strReplace, !z);
            }
        } else if (opt instanceof JSONArray) {
            String strJoinLines = joinLines((JSONArray) opt);
            if (strJoinLines != null) {
                if (lowerCase.equals("off")) {
                    z = true;
                }
                return new Notice(strJoinLines, !z);
            }
        } else if ((opt instanceof JSONObject) && (notice = parseMessage(lowerCase, (JSONObject) opt)) != null) {
            return notice;
        }
        // Tried only when "cn" gave nothing. The first usable value in the object's key iteration
        // order wins.
        Iterator<String> itKeys = obj.keys();
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            if (!kotlin.jvm.internal.Intrinsics.areEqual(next, "cn") && !kotlin.jvm.internal.Intrinsics.areEqual(next, "act")) {
                Object opt2 = obj.opt(next);
                // A blank string here is skipped and the scan moves on to the next key.
                if (opt2 instanceof String) {
                    String strTrim2 = kotlin.text.StringsKt.trim((CharSequence) (String) opt2).toString();
                    if (kotlin.text.StringsKt.isBlank(strTrim2)) {
                        strTrim2 = null;
                    }
                    if (strTrim2 != null) {
                        String strReplace2 = strTrim2.replace("\\n", "\n");
                        if (lowerCase.equals("off")) {
                            z = true;
                        }
                        return new Notice(strReplace2, !z);
                    }
                } else {
                    str = "off";
                    if (opt2 instanceof JSONArray) {
                        String strJoinLines2 = joinLines((JSONArray) opt2);
                        if (strJoinLines2 != null) {
                            if (lowerCase.equals(str)) {
                                z = true;
                            }
                            return new Notice(strJoinLines2, !z);
                        }
                    } else {
                        if ((opt2 instanceof JSONObject) && (notice = parseMessage(lowerCase, (JSONObject) opt2)) != null) {
                            return notice;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keeps only string elements, trims them and drops blanks. For example, ["a ", 3, " ", "b"]
     * becomes "a\nb". Returns null when nothing remains, which parseMessage treats as no text.
     */
    public static String joinLines(JSONArray jSONArray) {
        List arrayListDropLast;
        ArrayList arrayList = new ArrayList();
        for (int index = 0; index < jSONArray.length(); index++) {
            Object objOpt = jSONArray.opt(index);
            String strTrim = (objOpt instanceof String) ? kotlin.text.StringsKt.trim((CharSequence) (String) objOpt).toString() : null;
            if (strTrim == null || kotlin.text.StringsKt.isBlank(strTrim)) {
                strTrim = null;
            }
            if (strTrim != null) {
                arrayList.add(strTrim);
            }
        }
        if (arrayList.isEmpty()) {
            arrayListDropLast = null;
        } else {
            arrayListDropLast = arrayList;
        }
        if (arrayListDropLast != null) {
            return String.join("\n", arrayListDropLast);
        }
        return null;
    }

    /**
     * After this call, takePending returns null forever, even if a notice was pending and not yet
     * taken.
     */
    public static void disable() {
        disabled.set(true);
        pending.set(null);
    }
}

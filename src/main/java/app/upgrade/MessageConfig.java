package app.upgrade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide, one-shot notice state. Once a notice is handed out or disable() runs, no later
 * caller gets one until these flags are reset.
 */
public abstract class MessageConfig {
    public static final AtomicBoolean started = new AtomicBoolean(false);
    public static final AtomicBoolean consumed = new AtomicBoolean(false);
    public static final AtomicBoolean disabled = new AtomicBoolean(false);
    public static final AtomicReference pending = new AtomicReference(null);

    // Hands out the pending notice at most once, and never after disable().
    public static Notice takePending() {
        if (consumed.get() || disabled.get()) {
            return null;
        }
        Notice notice = (Notice) pending.get();
        if (notice == null) {
            return null;
        }
        // Two callers can both pass the checks above. The compare-and-set lets only the first of
        // them receive the notice.
        if (consumed.compareAndSet(false, true)) {
            return notice;
        }
        return null;
    }

    /**
     * Tries "cn" first, then every other key in iteration order, and returns the first usable
     * text. Nested objects are searched with this level's act. Returns null when nothing yields
     * text.
     */
    public static Notice parseMessage(String parentAct, JSONObject obj) {
        String str;
        Notice notice;
        // A missing "act" inherits the parent's value, so one "off" at the top disables all nested
        // notices.
        String string = obj.optString("act", parentAct);
        X3.h_2.d(string, "optString(...)");
        // Locale.ROOT keeps the comparison with "off" independent of the device locale.
        String lowerCase = f4.h_2.X0(string).toString().toLowerCase(Locale.ROOT);
        X3.h_2.d(lowerCase, "toLowerCase(...)");
        Object opt = obj.opt("cn");
        boolean z = false;
        if (opt instanceof String) {
            String strTrim = f4.h_2.X0((String) opt).toString();
            if (f4.p_2.l0(strTrim)) {
                strTrim = null;
            }
            if (strTrim != null) {
                String strReplace = f4.p_2.o0(strTrim, "\\n", "\n");
                // Only an act equal to "off" after lowering gives a notice with false. Any other
                // value, or none, gives true.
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
        Iterator<String> itKeys = obj.keys();
        while (itKeys.hasNext()) {
            String next = itKeys.next();
            // "cn" was already tried above, and "act" carries the flag, not text.
            if (!X3.h_2.a(next, "cn") && !X3.h_2.a(next, "act")) {
                Object opt2 = obj.opt(next);
                if (opt2 instanceof String) {
                    String strTrim2 = f4.h_2.X0((String) opt2).toString();
                    if (f4.p_2.l0(strTrim2)) {
                        strTrim2 = null;
                    }
                    if (strTrim2 != null) {
                        String strReplace2 = f4.p_2.o0(strTrim2, "\\n", "\n");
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
     * Only string elements can contribute, and strings that l0 flags are dropped. The survivors
     * are joined with newlines, so [" a", 3, "b"] contributes two lines at most. Returns null when
     * no element survives, so callers can treat it like a missing "cn".
     */
    public static String joinLines(JSONArray jSONArray) {
        List arrayListDropLast;
        c4.a_2 listRange = X3.h_2.s(0, jSONArray.length());
        ArrayList arrayList = new ArrayList();
        c4.b_2 it = listRange.iterator();
        while (it.n) {
            Object objOpt = jSONArray.opt(it.a());
            String str = null;
            String strTrim = (objOpt instanceof String) ? f4.h_2.X0((String) objOpt).toString() : null;
            if (strTrim == null || f4.p_2.l0(strTrim)) {
                strTrim = null;
            }
            if (strTrim != null) {
                str = strTrim;
            }
            if (str != null) {
                arrayList.add(str);
            }
        }
        if (arrayList.isEmpty()) {
            arrayListDropLast = null;
        } else {
            arrayListDropLast = arrayList;
        }
        if (arrayListDropLast != null) {
            return K3.l_2.F(arrayListDropLast, "\n", null, null, null, 62);
        }
        return null;
    }

    /**
     * pending is cleared as well as flagged, so the notice cannot be handed out even if disabled
     * is later reset.
     */
    public static void disable() {
        disabled.set(true);
        pending.set(null);
    }
}

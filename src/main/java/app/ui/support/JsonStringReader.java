package app.ui.support;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


import org.json.JSONObject;
import kotlin.text.StringsKt;

public final class JsonStringReader extends Lambda implements Function1 {
    public final int mode;
    public final JSONObject json;

    /**
     * mode selects the read rules in invoke; any value other than 0 to 3 takes the default branch,
     * which matches modes 0 and 2.
     */
    public JsonStringReader(JSONObject json, int mode) {
        super(1);
        this.mode = mode;
        this.json = json;
    }

    // Reads the trimmed string for a key; the modes differ in presence checks and blank filtering.
    @Override
    public final Object invoke(Object value) {
        String str = (String) value;
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(str, "it");
                // With no presence check, a key that is absent or set to JSON null still gives
                // optString's text, and isBlank alone decides whether null is returned.
                String optString = this.json.optString(str);
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                return StringsKt.isBlank(StringsKt.trim((CharSequence) optString).toString()) ? null : StringsKt.trim((CharSequence) optString).toString();
            }
            case 1: {
                Intrinsics.checkNotNullParameter(str, "key");
                // An absent key or an explicit JSON null returns null here, so optString's text
                // for null never reaches the caller.
                if (this.json.has(str) && !this.json.isNull(str)) {
                    String optString = this.json.optString(str);
                    Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                    return StringsKt.trim((CharSequence) optString).toString();
                }
                return null;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(str, "it");
                String optString = this.json.optString(str);
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                return StringsKt.isBlank(StringsKt.trim((CharSequence) optString).toString()) ? null : StringsKt.trim((CharSequence) optString).toString();
            }
            case 3: {
                Intrinsics.checkNotNullParameter(str, "key");
                // Unlike the other modes, this result is never replaced by null, whatever isBlank
                // would say about it.
                String optString = this.json.optString(str);
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                return StringsKt.trim((CharSequence) optString).toString();
            }
            default: {
                Intrinsics.checkNotNullParameter(str, "key");
                String optString = this.json.optString(str);
                Intrinsics.checkNotNullExpressionValue(optString, "optString(...)");
                return StringsKt.isBlank(StringsKt.trim((CharSequence) optString).toString()) ? null : StringsKt.trim((CharSequence) optString).toString();
            }
        }
    }
}

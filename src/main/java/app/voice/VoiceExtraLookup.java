package app.voice;

import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Reads one text extra of a voice-command intent, trimmed: case 16 of the merged lambda
 * app.privilor.DispatchLambda, split out for VoiceCommandReceiver until that class joins the build
 * (a twin: delete it then and point the receiver back at DispatchLambda(16, intent)).
 */
public final class VoiceExtraLookup extends Lambda implements Function1 {
    public final Intent target;

    public VoiceExtraLookup(Intent intent) {
        super(1);
        this.target = intent;
    }

    @Override
    public final Object invoke(Object action) {
        String key = (String) action;
        Intrinsics.checkNotNullParameter(key, "key");
        String value = this.target.getStringExtra(key);
        if (value != null) {
            // Extras that are missing, empty or whitespace-only all return null.
            String trimmed = StringsKt.trim((CharSequence) value).toString();
            if (!StringsKt.isBlank(trimmed)) {
                return trimmed;
            }
        }
        return null;
    }
}

package com.dralera.client.ui.ktv;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.media3.common.audio.AudioProcessor;

/**
 * Two-argument function with two shared instances. Both only check or read their arguments and
 * always return Unit.INSTANCE.
 */
public final class KtvFunctionLambda extends Lambda implements Function2 {
    public static final KtvFunctionLambda FORMAT_LOGGER;
    public static final KtvFunctionLambda ANONYMOUS_LOGGER;
    public final int kind;

    public KtvFunctionLambda(int i) {
        super(2);
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects an AudioFormat and a Boolean; other argument types fail at the cast.
                AudioProcessor.AudioFormat format = (AudioProcessor.AudioFormat) obj;
                ((Boolean) obj2).booleanValue();
                Intrinsics.checkNotNullParameter(format, "format");
                format.toString();
                return Unit.INSTANCE;
            default:
                ((Number) obj).intValue();
                Intrinsics.checkNotNullParameter((KtvAction) obj2, "<anonymous parameter 1>");
                return Unit.INSTANCE;
        }
    }

    static {
        KtvFunctionLambda ktvFunctionLambda = new KtvFunctionLambda(0);
        FORMAT_LOGGER = ktvFunctionLambda;
        KtvFunctionLambda ktvFunctionLambda2 = new KtvFunctionLambda(1);
        ANONYMOUS_LOGGER = ktvFunctionLambda2;
    }
}

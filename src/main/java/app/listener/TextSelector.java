/*
 * Maps a Kotlin Pair to its second element as a CharSequence, for use as a one-argument selector
 * function.
 */
package app.listener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;

public final class TextSelector
extends Lambda
implements Function1 {
    /**
     * Shared instance; invoke() returns each pair's second value, cast to CharSequence.
     */
    public static final TextSelector INSTANCE = new TextSelector();

    public TextSelector() {
        super(1);
    }

    @Override
    public final Object invoke(Object object) {
        Pair pair = (Pair)object;
        // A null argument throws here, and a second value that is not a CharSequence throws
        // ClassCastException on the cast.
        Intrinsics.checkNotNullParameter(pair, "it");
        return (CharSequence)pair.getSecond();
    }
}

/*
 * Called by the hero grid with the focused position. It tells the adapter's optional
 * onSecondaryClick whether that position is 2 or beyond.
 */
package app.vod.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Case 3 of the R8-merged app.privilor.DispatchLambda, moved out: the hero grid reports the focused position. */
public final class HeroFocusPositionCallback extends Lambda implements Function1 {
    public final Object target;

    public HeroFocusPositionCallback(SectionAdapter target) {
        super(1);
        this.target = target;
    }

    @Override
    public final Object invoke(Object action) {
        Unit unit = Unit.INSTANCE;
        // Example: position 1 sends false and position 2 sends true; a null callback means nothing
        // is sent.
        int pos = ((Number) action).intValue();
        boolean atLeastTwo = pos >= 2;
        Function1 fetcher = ((SectionAdapter)(Object) this.target).onSecondaryClick;
        if (fetcher != null) {
            fetcher.invoke(atLeastTwo);
        }
        return unit;
    }
}

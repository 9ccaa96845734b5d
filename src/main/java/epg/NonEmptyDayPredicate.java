/*
 * Shared stateless predicate over EpgDay that yields true only when the day's items list is not
 * empty.
 */
package epg;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NonEmptyDayPredicate extends Lambda implements Function1 {
    public static final NonEmptyDayPredicate INSTANCE = new NonEmptyDayPredicate();

    public NonEmptyDayPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        EpgDay epgDay = (EpgDay) obj;
        Intrinsics.checkNotNullParameter(epgDay, "it");
        // The result is boxed because Function1 returns Object; a null day fails the check above
        // first.
        return Boolean.valueOf(!epgDay.items.isEmpty());
    }
}

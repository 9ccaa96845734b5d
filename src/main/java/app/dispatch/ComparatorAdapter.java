/*
 * Comparator whose mode picks one of three orderings over the stored comparator object: by
 * descending Scorer score, by a wrapped comparator with nulls last, or by a chain of selector
 * functions.
 */
package app.dispatch;

import kotlin.jvm.internal.Intrinsics;

import kotlin.comparisons.ComparisonsKt;

import kotlin.jvm.functions.Function1;

import java.util.Comparator;


public final class ComparatorAdapter implements Comparator {
    public final int mode;
    public final Object comparator;

    /**
     * The no-argument form uses mode 1 over natural order.
     */
    public ComparatorAdapter() {
        mode = 1;
        this.comparator = ComparisonsKt.naturalOrder();
    }

    public ComparatorAdapter(int mode, Object comparator) {
        this.mode = mode;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (mode) {
            case 0:
                {
                    Scorer scorer = (Scorer) this.comparator;
                    // Right minus left puts higher scores first; e.g. scores 1 and 0 give 0 - 1 =
                    // -1, so left sorts first.
                    return scorer.score(right) - scorer.score(left);
                }
            case 1:
                {
                    // nulls sort last
                    Comparator inner = (Comparator) this.comparator;
                    Intrinsics.checkNotNullParameter(inner, "$comparator");
                    return left == right ? 0 : left == null ? 1 : right == null ? -1 : inner.compare(left, right);
                }
            default:
                {
                    // Selectors run in order and the first nonzero comparison decides; Kotlin
                    // compareValues ranks null below any value, and if every selector ties the
                    // result stays 0.
                    Function1[] selectors = (Function1[]) this.comparator;
                    Intrinsics.checkNotNullParameter(selectors, "$selectors");
                    int result = 0;
                    for (Function1 selector : selectors) {
                        int difference = ComparisonsKt.compareValues((Comparable) selector.invoke(left),
                                (Comparable) selector.invoke(right));
                        if (difference != 0) {
                            result = difference;
                            break;
                        }
                    }
                    return result;
                }
        }
    }
}

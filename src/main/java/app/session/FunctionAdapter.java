/*
 * Single-argument function objects whose behaviour is fixed by an integer kind set at
 * construction. One shared instance per kind is kept in a static field, and invoke switches on the
 * kind on every call.
 */
package app.session;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Kind 0 only checks its argument and returns null; kinds 1 and 2 format a byte as two hex digits.
public final class FunctionAdapter extends Lambda implements Function1 {
    public static final FunctionAdapter nullReturning = new FunctionAdapter(0);
    public static final FunctionAdapter hexFormatter = new FunctionAdapter(1);
    public static final FunctionAdapter hexFormatterAlt = new FunctionAdapter(2);
    public final int kind;

    public FunctionAdapter(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Any kind other than 0 and 1 takes the default branch, which behaves exactly like kind 1.
        switch (this.kind) {
            case 0:
                // A non-String argument fails the cast with ClassCastException, and a null one
                // fails the null check.
                Intrinsics.checkNotNullParameter((String) value, "it");
                return null;
            case 1: {
                // The Number is narrowed to a byte first, so 300 becomes 44 and prints "2c". A
                // negative byte prints its low eight bits, so 255 becomes -1 and prints "ff".
                byte by = ((Number) value).byteValue();
                String string = String.format("%02x", Arrays.copyOf(new Object[]{by}, 1));
                return string;
            }
            default: {
                byte by = ((Number) value).byteValue();
                String string = String.format("%02x", Arrays.copyOf(new Object[]{by}, 1));
                return string;
            }
        }
    }
}

/*
 * A one-argument Kotlin function whose behaviour is fixed by the origin code: VALIDATOR uses code
 * 0, and HEX_FORMATTER uses code 1, which takes the default branch.
 */
package app.config;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Arrays;

public final class ConfigValueMapper extends Lambda implements Function1 {
    public static final ConfigValueMapper VALIDATOR = new ConfigValueMapper(0);
    public static final ConfigValueMapper HEX_FORMATTER = new ConfigValueMapper(1);
    public final int origin;

    public ConfigValueMapper(int origin) {
        super(1);
        this.origin = origin;
    }

    // 0: accepts any string and does nothing; otherwise formats a byte as two hex digits
    @Override
    public final Object invoke(Object input) {
        switch (origin) {
            case 0:
                Intrinsics.checkNotNullParameter((String) input, "it");
                return null;
            default:
                // The number is narrowed to a byte first, so 300 becomes 44 and prints "2c", while
                // both -1 and 255 print "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) input).byteValue())}, 1));
        }
    }
}

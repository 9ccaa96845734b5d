/*
 * A Function1 with two shared instances. intFormatter turns an error code into
 * RemoteConfig.getAppError of its decimal string, as ErrorCatalog's message provider. hexFormatter
 * renders one byte as two lowercase hex digits.
 */
package app.config2;

import kotlin.jvm.functions.Function1;


import app.config.RemoteConfig;

import java.util.Arrays;

public final class ValueFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ValueFormatter intFormatter = new ValueFormatter(0);
    public static final ValueFormatter hexFormatter = new ValueFormatter(1);
    public final int kind;

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                return RemoteConfig.getAppError(String.valueOf(intValue));
            default:
                Object[] objArr = {Byte.valueOf(((Number) obj).byteValue())};
                // Example: byte 10 gives "0a" and byte -1 gives "ff", because the formatter treats
                // a negative Byte as unsigned.
                String str2 = String.format("%02x", Arrays.copyOf(objArr, 1));
                return str2;
        }
    }

    public ValueFormatter(int i) {
        super(1);
        this.kind = i;
    }
}

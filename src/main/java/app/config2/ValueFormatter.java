package app.config2;

import W3.l_2;

import X3.i;

import app.config.RemoteConfig;

import java.util.Arrays;

/**
 * Kind 0 passes the decimal string of an int to RemoteConfig.getAppError. Any other kind formats
 * the low byte as two lowercase hex digits, so -1 gives "ff" and 10 gives "0a".
 */
public final class ValueFormatter extends i implements l_2 {
    public static final ValueFormatter intFormatter = new ValueFormatter(0);
    public static final ValueFormatter hexFormatter = new ValueFormatter(1);
    public final int kind;

    @Override
    public final Object c(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                l_2 validator = RemoteConfig.validator;
                return RemoteConfig.getAppError(String.valueOf(intValue));
            default:
                Object[] objArr = {Byte.valueOf(((Number) obj).byteValue())};
                String str2 = String.format("%02x", Arrays.copyOf(objArr, 1));
                return str2;
        }
    }

    public ValueFormatter(int i) {
        this.kind = i;
        super(1);
    }
}

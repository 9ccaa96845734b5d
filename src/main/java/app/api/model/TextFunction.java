/*
 * Bundles several one-argument conversions into a single Function1 type, and each shared instance
 * fixes its behaviour through the kind field. Calling invoke switches on kind and casts the
 * argument to the type that branch needs. Passing the wrong type causes a ClassCastException. Byte
 * branches render a number as two hex digits, one branch parses a key-value line into a Pair, and
 * the file branches test File.isFile.
 */
package app.api.model;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.text.StringsKt;

public final class TextFunction extends Lambda implements Function1 {
    /**
     * Kinds 0, 1 and 2 run the same uppercase hex branch, so these three instances behave
     * identically.
     */
    public static final TextFunction hexUpperByteA = new TextFunction(0);
    public static final TextFunction hexUpperByteB = new TextFunction(1);
    public static final TextFunction hexUpperByteC = new TextFunction(2);
    public static final TextFunction keyValueParser = new TextFunction(3);
    public static final TextFunction hexLowerByte = new TextFunction(4);
    public static final TextFunction isFileFilter = new TextFunction(5);
    public static final TextFunction isFileFilterDefault = new TextFunction(6);

    /**
     * Selects the branch in invoke. Any value outside 0 to 5 falls to the default file test.
     */
    public final int kind;

    /**
     * The value 1 passed to Lambda is the function's arity, which matches invoke taking one
     * argument.
     */
    public TextFunction(int kind) {
        super(1);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        switch (kind) {
            case 0:
                // The number is first narrowed to a byte, and Formatter prints a negative byte as
                // unsigned. So 255 gives -1 and prints "FF", and 10 prints "0A".
                return String.format("%02X", Arrays.copyOf(new Object[]{((Number) input).byteValue()}, 1));
            case 1:
                return String.format("%02X", Arrays.copyOf(new Object[]{((Number) input).byteValue()}, 1));
            case 2:
                return String.format("%02X", Arrays.copyOf(new Object[]{((Number) input).byteValue()}, 1));
            case 3: {
                // 将 "键:值" 行解析为键值对；格式不符或任一侧为空白时返回 null
                String line = (String) input;
                Intrinsics.checkNotNullParameter(line, "line");
                // A limit of 2 splits only at the first colon. For example, "12:30:Show" gives
                // "12" and "30:Show", and a line with no colon gives one part and returns null.
                List parts = StringsKt.split(line, new String[]{":"}, false, 2);
                if (parts.size() != 2) {
                    return null;
                }
                String date = StringsKt.trim((CharSequence) (String) parts.get(0)).toString();
                String text = StringsKt.trim((CharSequence) (String) parts.get(1)).toString();
                // Both sides are trimmed before the blank check. So " a : b " becomes the pair (a,
                // b), while "a:" or ":b" returns null.
                if (StringsKt.isBlank(date) || StringsKt.isBlank(text)) {
                    return null;
                }
                return new Pair(date, text);
            }
            case 4:
                // Same narrowing as the uppercase branch, but lowercase. For example, 171 prints
                // "ab".
                return String.format("%02x", Arrays.copyOf(new Object[]{((Number) input).byteValue()}, 1));
            case 5: {
                // 是否为普通文件
                File it = (File) input;
                Intrinsics.checkNotNullParameter(it, "it");
                // The result is boxed, because invoke returns Object.
                return Boolean.valueOf(it.isFile());
            }
            // Kind 6 reaches this branch, and so does any other unlisted kind.
            default: {
                // 是否为普通文件
                File it = (File) input;
                Intrinsics.checkNotNullParameter(it, "it");
                return Boolean.valueOf(it.isFile());
            }
        }
    }
}

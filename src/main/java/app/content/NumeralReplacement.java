package app.content;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;

/**
 * The replacement of ChannelMatcher.normalizeName's last step (written from its one use): the lone
 * Chinese numeral before "台" or "频道" becomes its digit, so "中央五台" reads "中央5台".
 */
public final class NumeralReplacement extends Lambda implements Function1 {
    public static final NumeralReplacement INSTANCE = new NumeralReplacement();

    public NumeralReplacement() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        MatchResult match = (MatchResult) obj;
        Intrinsics.checkNotNullParameter(match, "match");
        int digit = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d".indexOf(match.getValue().charAt(0)) + 1;
        return String.valueOf(digit);
    }
}

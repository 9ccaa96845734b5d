/*
 * Two small functions chosen by kind: kind 0 keeps EpgProgram entries with a positive duration,
 * and any other kind turns a regex match into a digit string.
 */
package app.content;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.api.model.EpgProgram;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class TextMapper extends Lambda implements Function1 {
    public static final TextMapper FILTER = new TextMapper(0);
    public static final TextMapper NUMERAL = new TextMapper(1);
    public final int kind;

    public TextMapper(int i) {
        super(1);
        this.kind = i;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                EpgProgram program = (EpgProgram) obj;
                Intrinsics.checkNotNullParameter(program, "it");
                // The strict comparison drops zero-length and reversed programmes; start 100 with
                // end 100 gives false.
                if (program.end > program.start) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            default:
                // Replaces a matched Chinese numeral with its digit
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "match");
                String group = match.getValue();
                Intrinsics.checkNotNullExpressionValue(group, "group(...)");
                // The digit is the match's position in the nine-character string plus one: the
                // first character gives "1" and the ninth gives "9", while text not found gives -1
                // + 1, so "0".
                return String.valueOf(StringsKt.indexOf("\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d", group, 0, false) + 1);
        }
    }
}

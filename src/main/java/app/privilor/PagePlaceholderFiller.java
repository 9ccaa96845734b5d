package app.privilor;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;

/**
 * Fills one {{key}} of the cross-screen page from its strings map: case 0 of the merged lambda
 * app.privilor.DispatchLambda, split out for PriviLorLocalServer.renderPage until that class joins
 * the build.
 */
public final class PagePlaceholderFiller implements Function1 {
    public final Map target;

    public PagePlaceholderFiller(Map map) {
        this.target = map;
    }

    @Override
    public final Object invoke(Object action) {
        MatchResult match = (MatchResult) action;
        Intrinsics.checkNotNullParameter(match, "match");
        // Group 1 of the match is the key. "lang" is returned unescaped; other values are
        // HTML-escaped, and absent keys give "". "&" goes first so the entities added later are
        // not escaped again, e.g. a<b&c becomes a&lt;b&amp;c.
        return (Intrinsics.areEqual(match.getGroupValues().get(1), "lang")) ? (String) this.target.get("lang") != null ? (String) this.target.get("lang") : "" : (String) this.target.get((String) match.getGroupValues().get(1)) != null ? ((String) this.target.get((String) match.getGroupValues().get(1))).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") : "";
    }
}

/*
 * Two shared Function1 instances that pull display text from an item: kind 0 returns a
 * TopMenuItem's title, and any other kind returns the second element of a Pair, cast to
 * CharSequence. Each one throws on a null argument, and a wrong argument type fails its cast.
 */
package app.ui.launch;

import kotlin.Pair;

public final class LabelSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final LabelSelector titleSelector = new LabelSelector(0);
    public static final LabelSelector labelSelector = new LabelSelector(1);
    /**
     * 0 selects the title path; every other value falls through to the Pair path.
     */
    public final int selectorKind;

    public LabelSelector(int i) {
        super(1);
        this.selectorKind = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selectorKind) {
            case 0:
                TopMenuItem topMenuItem = (TopMenuItem) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topMenuItem, "it");
                return topMenuItem.title;
            default:
                Pair vodEpisodeContext = (Pair) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodEpisodeContext, "it");
                return (CharSequence) vodEpisodeContext.getSecond();
        }
    }
}

package app.listener;

public final class TextSelector
extends X3.i
implements W3.l_2 {
    /**
     * Shared instance; c() returns each pair's m, cast to CharSequence.
     */
    public static final TextSelector INSTANCE = new TextSelector();

    public TextSelector() {
        super(1);
    }

    @Override
    public final Object c(Object object) {
        J3.e_2 pair = (J3.e_2)object;
        X3.h_2.e(pair, "it");
        return (CharSequence)pair.m;
    }
}

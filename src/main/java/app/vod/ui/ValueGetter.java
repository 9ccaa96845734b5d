package app.vod.ui;

/**
 * Kotlin no-argument function that returns the adapter's touchFocusable value. It reads the field
 * on each call, so later changes to the adapter are seen.
 */
public final class ValueGetter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SectionAdapter adapter;
    public final int kind;

    public ValueGetter(SectionAdapter sectionAdapter, int kind) {
        super(0);
        this.kind = kind;
        this.adapter = sectionAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.adapter.touchFocusable;
            default:
                return this.adapter.touchFocusable;
        }
    }
}

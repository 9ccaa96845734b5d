package app.vod.ui;

/**
 * Every kind value returns the adapter's touchFocusable, read when b() runs, not at construction.
 */
public final class ValueGetter extends X3.i implements W3.a_2 {
    public final SectionAdapter adapter;
    public final int kind;

    public ValueGetter(SectionAdapter sectionAdapter, int kind) {
        super(0);
        this.kind = kind;
        this.adapter = sectionAdapter;
    }

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                return this.adapter.touchFocusable;
            default:
                return this.adapter.touchFocusable;
        }
    }
}

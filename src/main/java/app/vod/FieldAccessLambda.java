/*
 * Supplies the owning SectionAdapter's current focusInTouchMode each time it is invoked; both mode
 * branches read the same field, so mode does not change the result.
 */
package app.vod;

public final class FieldAccessLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final SectionAdapter owner;

    public FieldAccessLambda(SectionAdapter owner, int mode) {
        super(0);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return owner.focusInTouchMode;
            default:
                return owner.focusInTouchMode;
        }
    }
}

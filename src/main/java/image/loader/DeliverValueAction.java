/*
 * Function0 that passes a stored result to a ResultCallback; ImageLoader wraps it in a
 * CancelListenerAction and posts it to deliver a cached drawable.
 */
package image.loader;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class DeliverValueAction extends Lambda implements Function0 {
    public final int mode;
    public final Function1 $this_deliver;
    public final Object $result;

    public DeliverValueAction(ResultCallback resultCallback, Object obj, int mode) {
        super(0);
        this.mode = mode;
        // Kept as Function1 so invoke hands the result over as the single argument.
        this.$this_deliver = resultCallback;
        this.$result = obj;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    this.$this_deliver.invoke(this.$result);
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.$this_deliver.invoke(this.$result);
                    return Unit.INSTANCE;
                }
        }
    }
}

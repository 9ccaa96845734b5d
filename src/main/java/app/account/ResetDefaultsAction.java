/*
 * Shared option block for an image load: it sets both the disk and memory policies of the request
 * builder to DISABLED and sets a fixed placeholder drawable.
 */
package app.account;

import com.dralera.client.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ResetDefaultsAction extends Lambda implements Function1 {
    /**
     * The block holds no state, so this single instance serves every call.
     */
    public static final ResetDefaultsAction INSTANCE = new ResetDefaultsAction();

    public ResetDefaultsAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        image.loader.ImageRequestBuilder imageRequestBuilder = (image.loader.ImageRequestBuilder) obj;
        Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
        imageRequestBuilder.diskPolicy = imageRequestBuilder.memoryPolicy = request.ButtonState.DISABLED;
        imageRequestBuilder.setPlaceholder(R.drawable.transform_arrow);
        return Unit.INSTANCE;
    }
}

package app.account;

import com.dralera.client.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless load configuration shared through INSTANCE. It sets both b and c to DISABLED and
 * applies the transform_arrow drawable.
 */
public final class ResetDefaultsAction extends Lambda implements Function1 {
    public static final ResetDefaultsAction INSTANCE = new ResetDefaultsAction();

    public ResetDefaultsAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        M1.b_2 imageRequestBuilder = (M1.b_2) obj;
        Intrinsics.checkNotNullParameter(imageRequestBuilder, "$this$load");
        imageRequestBuilder.c = imageRequestBuilder.b = O1.a_2.DISABLED;
        imageRequestBuilder.a(R.drawable.transform_arrow);
        return Unit.INSTANCE;
    }
}

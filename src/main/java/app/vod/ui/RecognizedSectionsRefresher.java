/*
 * Coroutine body that refreshes a VOD fragment's top menu from its recognized recommend sections,
 * counting those that have items and capping the count at 2 for lowerRowsRevealCount. invoke
 * builds a fresh instance through o for each call and runs q once with Unit; q finishes in one
 * pass with no suspension point. The render step only runs while the fragment is added and its _b
 * field is set.
 */
package app.vod.ui;

import app.api.model.VodSection;
import com.dralera.client.ui.vod.VodFragment;

import java.util.Iterator;
import java.util.List;

public final class RecognizedSectionsRefresher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final VodFragment fragment;
    public final String keyword;

    public RecognizedSectionsRefresher(VodFragment vodFragment, String string, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = vodFragment;
        this.keyword = string;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) object;
        return ((RecognizedSectionsRefresher) o((kotlin.coroutines.Continuation) object2, scope)).q(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation o(kotlin.coroutines.Continuation continuation, Object object) {
        return new RecognizedSectionsRefresher(this.fragment, this.keyword, continuation);
    }

    @Override
    public final Object q(Object result) {
        O3.a_2 suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows any failure carried in the resumed result before doing any work.
        kotlin.ResultKt.throwOnFailure(result);
        VodFragment vodFragment = this.fragment;
        List sections = K3.l_2.z(vodFragment.resolveRecognizedRecommendSections(), 1);
        boolean empty = sections.isEmpty();
        int count = 0;
        if (!empty) {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                // Counts only sections with a non-empty item list; the check stops the count
                // wrapping past Integer.MAX_VALUE.
                if (!((VodSection) iterator.next()).items.isEmpty() && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        boolean added = vodFragment.isAdded();
        J3.l_2 unit = kotlin.Unit.INSTANCE;
        if (added && vodFragment._b != null) {
            // Caps the count at 2: three non-empty sections give 2, one gives 1, none gives 0.
            vodFragment.lowerRowsRevealCount = 2 <= count ? 2 : count;
            vodFragment.renderTopMenuSections();
        }
        return unit;
    }
}

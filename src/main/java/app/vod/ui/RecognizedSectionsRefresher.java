package app.vod.ui;

import app.api.model.VodSection;
import com.dralera.client.ui.vod.VodFragment;

import java.util.Iterator;
import java.util.List;

/**
 * Coroutine step that recounts recognized recommend sections and caps the lower-row reveal count
 * at 2.
 */
public final class RecognizedSectionsRefresher extends P3.j_2 implements W3.p_2 {
    public final VodFragment fragment;
    public final String keyword;

    public RecognizedSectionsRefresher(VodFragment vodFragment, String string, N3.e_2 continuation) {
        this.fragment = vodFragment;
        this.keyword = string;
        super(2, continuation);
    }

    @Override
    public final Object k(Object object, Object object2) {
        g4.A_2 scope = (g4.A_2) object;
        return ((RecognizedSectionsRefresher) o((N3.e_2) object2, scope)).q(J3.l_2.a);
    }

    @Override
    public final N3.e_2 o(N3.e_2 continuation, Object object) {
        return new RecognizedSectionsRefresher(this.fragment, this.keyword, continuation);
    }

    @Override
    public final Object q(Object result) {
        O3.a_2 suspended = O3.a_2.COROUTINE_SUSPENDED;
        X3.h_2.q(result);
        VodFragment vodFragment = this.fragment;
        List sections = K3.l_2.z(vodFragment.resolveRecognizedRecommendSections(), 1);
        boolean empty = sections.isEmpty();
        int count = 0;
        if (!empty) {
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                // Only sections holding at least one item are counted. The check stops the count
                // from wrapping to a negative value.
                if (!((VodSection) iterator.next()).items.isEmpty() && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        boolean added = vodFragment.isAdded();
        J3.l_2 unit = J3.l_2.a;
        // Nothing is rendered once the fragment is detached or _b is null. Worked numbers: 5
        // non-empty sections give 2, 1 gives 1, and none gives 0.
        if (added && vodFragment._b != null) {
            vodFragment.lowerRowsRevealCount = 2 <= count ? 2 : count;
            vodFragment.renderTopMenuSections();
        }
        return unit;
    }
}

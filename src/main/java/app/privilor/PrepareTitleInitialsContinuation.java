package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

public final class PrepareTitleInitialsContinuation extends P3.c_2 {
    public SearchActivity activity;
    public Object result;
    public int label;
    public final SearchActivity activity2;

    public PrepareTitleInitialsContinuation(SearchActivity searchActivity, N3.e_2 continuation) {
        super(continuation);
        this.activity2 = searchActivity;
    }

    @Override
    public final Object q(Object obj) {
        this.result = obj;
        // Setting the sign bit on label is the only change before re-entering prepareTitleInitials
        // with a null first argument. The state kept here must carry everything needed to resume.
        this.label |= Integer.MIN_VALUE;
        return this.activity2.prepareTitleInitials(null, this);
    }
}

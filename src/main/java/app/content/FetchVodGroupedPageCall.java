/*
 * Continuation frame for ContentRepository.fetchVodGroupedPage that keeps the resume result, the
 * state label and object, long and boolean slots across suspensions, and re-enters
 * fetchVodGroupedPage on resume.
 */
package app.content;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchVodGroupedPageCall extends ContinuationImpl {
    public Object savedSet;
    public Object result;
    public int label;
    public long savedId;
    public boolean savedFlag;
    public final ContentRepository repository;

    public FetchVodGroupedPageCall(ContentRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, so fetchVodGroupedPage continues from this frame's
        // label rather than using the zero and false arguments afresh.
        this.label |= 0x80000000;
        return repository.fetchVodGroupedPage(0L, false, this);
    }
}

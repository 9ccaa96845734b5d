/*
 * Continuation frame for ContentRepository.getVodInfo that carries the resume result, state label
 * and VodDetail, id and repository slots across suspensions, and re-enters getVodInfo each time it
 * is resumed.
 */
package app.content;

import app.api.model.VodDetail;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetVodInfoCall extends ContinuationImpl {
    public VodDetail savedDetail;
    public Object result;
    public int label;
    public long savedId;
    public ContentRepository savedRepository;
    public final ContentRepository repository;

    public GetVodInfoCall(ContentRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption, so getVodInfo continues from this frame's saved label
        // instead of treating 0L as a new request.
        this.label |= 0x80000000;
        return repository.getVodInfo(0L, this);
    }
}

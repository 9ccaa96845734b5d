package app.content;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchVodSectionsCall extends ContinuationImpl {
    public List savedList;
    public Object result;
    public int label;
    public ContentRepository savedRepository;
    public final ContentRepository repository;

    public FetchVodSectionsCall(ContentRepository repository, Continuation completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resume, so fetchVodSections continues from this frame's label
        // and result instead of starting afresh.
        this.label |= 0x80000000;
        return repository.fetchVodSections(this);
    }
}

package app.content;

import app.session.SessionManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadCachedProfileCall extends ContinuationImpl {
    public Object result;
    public int label;
    public CacheRequest savedStore;
    public SessionManager savedDao;
    public final SessionManager dao;

    public LoadCachedProfileCall(SessionManager dao, Continuation completion) {
        super(completion);
        this.dao = dao;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resume, so loadCachedProfile reuses this frame rather than
        // allocating a new one.
        this.label |= 0x80000000;
        return dao.loadCachedProfile(this);
    }
}

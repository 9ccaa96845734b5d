package app.content;

import app.session.SessionManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshTokenCall extends ContinuationImpl {
    public Object result;
    public int label;
    public String savedFirst;
    public String savedSecond;
    public SessionManager savedDao;
    public final SessionManager dao;

    public RefreshTokenCall(SessionManager dao, Continuation completion) {
        super(completion);
        this.dao = dao;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resume, so refreshToken continues from this frame's label and result
        // instead of starting afresh.
        this.label |= 0x80000000;
        return dao.refreshToken(null, null, null, null, this);
    }
}

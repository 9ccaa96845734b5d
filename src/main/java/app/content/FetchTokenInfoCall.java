/*
 * Continuation frame for SessionManager.fetchTokenInfo that keeps the resume result, state label
 * and a SessionManager slot between suspensions, and re-enters fetchTokenInfo on resume.
 */
package app.content;

import app.session.SessionManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchTokenInfoCall extends ContinuationImpl {
    public Object result;
    public int label;
    public SessionManager savedDao;
    public final SessionManager dao;

    public FetchTokenInfoCall(SessionManager dao, Continuation completion) {
        super(completion);
        this.dao = dao;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so fetchTokenInfo reuses this frame and its
        // label.
        this.label |= 0x80000000;
        return dao.fetchTokenInfo(null, null, this);
    }
}

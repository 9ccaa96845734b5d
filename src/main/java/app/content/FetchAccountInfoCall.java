/*
 * Continuation frame for SessionManager.fetchAccountInfo that holds the resume result, the state
 * label and a SessionManager slot between suspensions, and re-enters fetchAccountInfo when
 * resumed.
 */
package app.content;

import app.session.SessionManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class FetchAccountInfoCall extends ContinuationImpl {
    public Object result;
    public int label;
    public SessionManager savedDao;
    public final SessionManager dao;

    public FetchAccountInfoCall(SessionManager dao, Continuation completion) {
        super(completion);
        this.dao = dao;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells fetchAccountInfo that it is resuming with this frame instead
        // of starting a new call.
        this.label |= 0x80000000;
        return dao.fetchAccountInfo(null, null, null, null, this);
    }
}

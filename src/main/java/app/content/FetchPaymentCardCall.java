/*
 * Continuation frame for SessionManager.fetchPaymentCard that stores its resume result, state
 * label and a SessionManager slot between suspensions, and re-enters fetchPaymentCard each time it
 * is resumed.
 */
package app.content;

import app.session.SessionManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.json.JSONException;

public final class FetchPaymentCardCall extends ContinuationImpl {
    public Object result;
    public int label;
    public SessionManager savedDao;
    public final SessionManager dao;

    public FetchPaymentCardCall(SessionManager dao, Continuation completion) {
        super(completion);
        this.dao = dao;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resumption, so fetchPaymentCard picks up this frame and its
        // label.
        this.label |= 0x80000000;
        return dao.fetchPaymentCard(null, null, null, null, this);
    }
}

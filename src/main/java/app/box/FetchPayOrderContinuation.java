/*
 * Resumes BoxApiClient.fetchPayOrder as a Kotlin continuation: invokeSuspend stores the incoming
 * result, sets label's sign bit (Integer.MIN_VALUE) and calls fetchPayOrder again with null and
 * this object, whose completion receives the final outcome.
 */
package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPayOrderContinuation extends ContinuationImpl {
   public ResponseMapper savedMapper;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchPayOrderContinuation(BoxApiClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchPayOrder(null, this);
   }
}

/*
 * Resumes BoxApiClient.fetchPayProducts as a Kotlin continuation: invokeSuspend stores the
 * incoming result, sets label's sign bit (Integer.MIN_VALUE) and calls fetchPayProducts again with
 * this object as its continuation.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchPayProductsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchPayProductsContinuation(BoxApiClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchPayProducts(this);
   }
}

/*
 * Resumes BoxApiClient.fetchReferralInfo as a Kotlin continuation: invokeSuspend stores the
 * incoming result, sets label's sign bit (Integer.MIN_VALUE) and calls fetchReferralInfo again
 * with this object, whose completion receives the final outcome.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchReferralInfoContinuation extends ContinuationImpl {
   public BoxApiClient savedClient;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchReferralInfoContinuation(BoxApiClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchReferralInfo(this);
   }
}

/*
 * Resumes BoxApiClient.fetchKtvPlayUrl as a Kotlin continuation: invokeSuspend stores the incoming
 * result, sets label's sign bit (Integer.MIN_VALUE) and calls fetchKtvPlayUrl again with 0L and
 * this object, whose completion receives the final outcome.
 */
package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchKtvPlayUrlContinuation extends ContinuationImpl {
   public ResponseMapper savedMapper;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchKtvPlayUrlContinuation(BoxApiClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchKtvPlayUrl(0L, this);
   }
}

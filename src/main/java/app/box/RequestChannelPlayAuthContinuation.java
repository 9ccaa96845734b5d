/*
 * Resumes BoxApiClient.requestChannelPlayAuth as a Kotlin continuation: invokeSuspend stores the
 * incoming result, sets label's sign bit (Integer.MIN_VALUE) and calls requestChannelPlayAuth
 * again with 0L, null and this object, passing on its JSONException.
 */
package app.box;

import org.json.JSONException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestChannelPlayAuthContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final BoxApiClient client;

   public RequestChannelPlayAuthContinuation(BoxApiClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) throws JSONException {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.requestChannelPlayAuth(0L, null, this);
   }
}

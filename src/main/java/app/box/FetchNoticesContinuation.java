/*
 * Resumes BoxApiClient.fetchNotices as a Kotlin continuation: invokeSuspend stores the incoming
 * result, sets label's sign bit (Integer.MIN_VALUE) and calls fetchNotices again with this object;
 * savedClient, savedTarget and savedIndex are fields that call can use.
 */
package app.box;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchNoticesContinuation extends ContinuationImpl {
   public BoxApiClient savedClient;
   public BoxApiClient savedTarget;
   public int savedIndex;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchNoticesContinuation(BoxApiClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchNotices(this);
   }
}

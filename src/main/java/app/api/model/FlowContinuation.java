/*
 * Coroutine state object for a suspending ChannelAdapter.process call, keeping the resume value
 * and a state label between suspensions.
 */
package app.api.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ChannelAdapter adapter;

   public FlowContinuation(ChannelAdapter adapter, Continuation completion) {
      super(completion);
      this.adapter = adapter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sign bit marks a resumed call so this continuation is reused.
      this.label |= -2147483648;
      // Re-enters process with this continuation and a null first argument, so the stored result
      // and label travel with the call.
      return this.adapter.process((Object)null, this);
   }
}

package app.box;

/**
 * Suspended state for fetchPlaybackFeedbackEnabled. q stores the result, sets label's top bit and
 * re-enters the method.
 */
public final class FetchPlaybackFeedbackEnabledContinuation extends P3.c_2 {
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchPlaybackFeedbackEnabledContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchPlaybackFeedbackEnabled(this);
   }
}

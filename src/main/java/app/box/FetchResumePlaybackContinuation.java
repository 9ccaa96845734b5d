package app.box;

/**
 * Suspended state for fetchResumePlayback. q stores the result, sets label's top bit and re-enters
 * the method.
 */
public final class FetchResumePlaybackContinuation extends P3.c_2 {
   public BoxApiClient savedClient;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchResumePlaybackContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchResumePlayback(this);
   }
}

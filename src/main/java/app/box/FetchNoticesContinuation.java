package app.box;

/**
 * Suspended state for fetchNotices. q stores the result, sets label's top bit and re-enters
 * fetchNotices with itself.
 */
public final class FetchNoticesContinuation extends P3.c_2 {
   public BoxApiClient savedClient;
   public BoxApiClient savedTarget;
   public int savedIndex;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchNoticesContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchNotices(this);
   }
}

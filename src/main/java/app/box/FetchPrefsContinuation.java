package app.box;

/**
 * Suspended state for fetchPrefs. q stores the result, sets label's top bit and re-enters
 * fetchPrefs.
 */
public final class FetchPrefsContinuation extends P3.c_2 {
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchPrefsContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchPrefs(this);
   }
}

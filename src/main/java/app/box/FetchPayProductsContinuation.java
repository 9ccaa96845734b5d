package app.box;

/**
 * Suspended state for fetchPayProducts. q stores the result, sets label's top bit and re-enters
 * fetchPayProducts.
 */
public final class FetchPayProductsContinuation extends P3.c_2 {
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchPayProductsContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchPayProducts(this);
   }
}

package app.box;

import app.api.model.ResponseMapper;

/**
 * Suspended state for fetchKtvMeta. q stores the result, sets label's top bit and re-enters
 * fetchKtvMeta with itself.
 */
public final class FetchKtvMetaContinuation extends P3.c_2 {
   public ResponseMapper savedMapper;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchKtvMetaContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchKtvMeta(this);
   }
}

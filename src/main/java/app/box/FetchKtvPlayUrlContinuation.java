package app.box;

import app.api.model.ResponseMapper;
import org.json.JSONException;

/**
 * Suspended state for fetchKtvPlayUrl. q stores the result, sets label's top bit and re-enters the
 * method with itself.
 */
public final class FetchKtvPlayUrlContinuation extends P3.c_2 {
   public ResponseMapper savedMapper;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchKtvPlayUrlContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) throws JSONException {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchKtvPlayUrl(0L, this);
   }
}

package app.box;

import org.json.JSONException;

/**
 * Suspended state for fetchReferralInfo. q stores the result, sets label's top bit and re-enters
 * the method with itself.
 */
public final class FetchReferralInfoContinuation extends P3.c_2 {
   public BoxApiClient savedClient;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchReferralInfoContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) throws JSONException {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchReferralInfo(this);
   }
}

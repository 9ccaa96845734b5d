package app.box;

import app.api.model.ResponseMapper;

/**
 * Suspended state for login. q stores the result, sets label's top bit and re-enters login with
 * itself.
 */
public final class LoginContinuation extends P3.c_2 {
   public ResponseMapper savedMapper;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public LoginContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.login(null, null, null, this);
   }
}

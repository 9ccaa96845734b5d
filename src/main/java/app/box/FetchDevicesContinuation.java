package app.box;

/**
 * Suspended state for fetchDevices. q stores the result, sets label's top bit and re-enters
 * fetchDevices.
 */
public final class FetchDevicesContinuation extends P3.c_2 {
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchDevicesContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchDevices(this);
   }
}

package app.box;

import app.api.model.ResponseMapper;

/**
 * Suspended state for fetchKtvSongs. q stores the result, sets label's top bit and re-enters
 * fetchKtvSongs with itself.
 */
public final class FetchKtvSongsContinuation extends P3.c_2 {
   public ResponseMapper savedMapper;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public FetchKtvSongsContinuation(BoxApiClient client, N3.e_2 completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object q(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.fetchKtvSongs(null, this);
   }
}

package app.box;

import app.api.model.ResponseMapper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspended state for searchKtvSongs. q stores the result, sets label's top bit and re-enters
 * searchKtvSongs with itself.
 */
public final class SearchKtvSongsContinuation extends ContinuationImpl {
   public ResponseMapper savedMapper;
   public Object result;
   public int label;
   public final BoxApiClient client;

   public SearchKtvSongsContinuation(BoxApiClient client, Continuation completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.client.searchKtvSongs(null, 0, 0, this);
   }
}

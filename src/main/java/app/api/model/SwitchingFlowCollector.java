/*
 * Flow that collects a source flow through a ChannelAdapter wrapping the downstream collector and
 * the ContentCacheRepository; mode 0 selects adapter variant 0 and any other mode selects variant
 * 1.
 */
package app.api.model;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlowCollector implements Flow {
   // Selects the ChannelAdapter variant used when collecting.
   public final int mode;
   public final Flow delegate;
   public final ContentCacheRepository transformer;

   public SwitchingFlowCollector(androidx.appcompat.app.Q_2 source, ContentCacheRepository transformer, int mode) {
      this.mode = mode;
      this.delegate = source;
      this.transformer = transformer;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      switch(this.mode) {
      case 0: {
         Object result = this.delegate.collect(new ChannelAdapter(collector, this.transformer, 0), continuation);
         // If the source suspends, the COROUTINE_SUSPENDED marker is passed up unchanged so the
         // caller suspends too; otherwise collection has finished and Unit is returned.
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }

         return Unit.INSTANCE;
      }
      // Every non-zero mode, including negative values, lands here.
      default: {
         Object result = this.delegate.collect(new ChannelAdapter(collector, this.transformer, 1), continuation);
         if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
         }

         return Unit.INSTANCE;
      }
      }
   }
}

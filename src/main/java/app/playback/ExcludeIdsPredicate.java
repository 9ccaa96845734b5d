/*
 * Kotlin one-argument predicate that returns true for a Channel whose id is absent from the target
 * set, so a filter with it drops the listed ids.
 */
package app.playback;

import app.api.model.Channel;

import java.util.Set;

/**
 * Keeps channels whose id is not in the given set.
 */
public final class ExcludeIdsPredicate extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final int index;
   public final Set target;

   public ExcludeIdsPredicate(int index, Set target) {
      super(1);
      this.index = index;
      this.target = target;
   }

   @Override
   public final Object invoke(Object p1) {
      switch(this.index) {
         case 0:
            {
               // Any argument that is not a Channel throws ClassCastException here, in either
               // branch.
               Channel channel = (Channel) p1;
               Long id = channel.id;
               // The boxed Long is looked up as is, so a channel with a null id is kept unless the
               // set itself contains null.
               return !this.target.contains(id);
            }
         default:
            {
               Channel channel = (Channel) p1;
               Long id = channel.id;
               return !this.target.contains(id);
            }
      }
   }
}

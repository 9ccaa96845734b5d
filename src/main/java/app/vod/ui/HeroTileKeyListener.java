package app.vod.ui;

import android.view.KeyEvent;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Case 3 of the R8-merged app.listener.KeyListener, moved out: D-pad up on a hero tile of the category row. */
public final class HeroTileKeyListener implements View.OnKeyListener {
   public final Object target;

   public HeroTileKeyListener(SectionAdapter target) {
      this.target = target;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
        SectionAdapter sectionAdapter = (SectionAdapter)this.target;
        Intrinsics.checkNotNullParameter(sectionAdapter, "this$0");
        // Only a D-pad up press (19) is consumed, and only when onScrollEnd exists and returns
        // true; a callback that returns no Boolean leaves the key unconsumed.
        if (event.getAction() == 0 && keyCode == 19) {
            Function0 onScrollEnd = sectionAdapter.onScrollEnd;
            boolean consumed = false;
            if (onScrollEnd != null && Boolean.TRUE.equals(onScrollEnd.invoke())) {
               consumed = true;
            }

            return consumed;
        }

        return false;
   }
}

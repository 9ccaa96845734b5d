package com.dralera.client.ui.itv;

import android.view.View;

/** Case 5 of the R8-merged app.playback.FocusStyleListener2, moved out: focus style of a catch-up programme row. */
public final class CatchupRowFocusListener implements View.OnFocusChangeListener {
   public final Object target;

   public CatchupRowFocusListener(CorexCatchupActivity target) {
      this.target = target;
   }

   @Override
   public final void onFocusChange(View v, boolean hasFocus) {
        CorexCatchupActivity activity = (CorexCatchupActivity) this.target;
        // The focus background is set only while focused and cleared on loss.
        v.setBackground(hasFocus ? ItvDrawables.focusBackground(activity) : null);
        return;
   }
}

package com.dralera.client.ui.itv

import androidx.activity.OnBackPressedCallback

// Case 8 of the R8-merged app.playback.BackPressCallback, moved out: the ITV home's back handling.
internal class ItvHomeBackCallback(private val target: Any, enabled: Boolean = true) : OnBackPressedCallback(enabled) {
  override fun handleOnBackPressed() {
    (target as ItvHomeActivity).handleHomeBack()
  }
}

package com.dralera.client.ui.search

import androidx.activity.OnBackPressedCallback

// Case 2 of the R8-merged app.playback.BackPressCallback, moved out (the merged class stays out): the
// search screen's back handling.
internal class SearchBackCallback(private val searchActivity: SearchActivity) : OnBackPressedCallback(true) {
  override fun handleOnBackPressed() {
    // Finishes unless immersive mode is on and returning to the first result succeeds.
    if (!searchActivity.immersiveResultMode || !searchActivity.returnToFirstResultFromImmersive()) searchActivity.finish()
  }
}

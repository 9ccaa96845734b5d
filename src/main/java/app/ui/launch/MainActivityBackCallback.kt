package app.ui.launch

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.itv.IfunstvHomeActivity
import com.dralera.client.ui.me.MeFragment
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment

// The tabbed home's case (the default branch) of the R8-merged app.playback.BackPressCallback, moved out
// (the merged class stays out: its kind 6 is FragmentManager's own callback). Its first branch, back from a
// settings page that the player opened, stays there: no built screen opens the tabbed home for the player.
internal class MainActivityBackCallback(private val activity: MainActivity) : OnBackPressedCallback(true) {
  override fun handleOnBackPressed() {
    val fr = activity.currentFragmentInHost()
    if (activity.returnToItvHome && fr is VodCategoryPlaylistFragment) {
      activity.finish()
      return
    }
    if (activity.returnToItvHome && fr is MeFragment) {
      // As task root, the home screen is started first so finishing doesn't leave the task
      // empty.
      if (activity.isTaskRoot) activity.startActivity(Intent(activity, IfunstvHomeActivity::class.java))
      activity.finish()
      return
    }
    val b = activity.supportFragmentManager
    if (b.getBackStackEntryCount() > 0) {
      b.popBackStack()
      // The page below (the category playlist's VOD page) brings the top bar back, whose first entry
      // would take the focus and, resting there, open its page: the focus goes to the page's own entry.
      b.executePendingTransactions()
      activity.focusBottomMenu()
    } else if (fr is MeFragment && activity.binding.topMenu.visibility != View.VISIBLE) {
      activity.preserveExternalSettingsPage = false
      activity.setTopChromeVisible(visible = true)
      activity.selectMenu(activity.selectedMenuIndex)
    } else if (activity.returnToItvHome) {
      activity.finish()
    } else {
      activity.handleExitBackRequest()
    }
  }
}

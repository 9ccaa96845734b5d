/*
 * Routes a back press to the handling of one screen, chosen by kind, by casting target to that
 * screen's type. A branch either consumes the press itself or disables this callback and calls the
 * owning dispatcher's onBackPressed, so the next enabled callback or the default handling runs
 * instead. The re-enabling after that hand-off differs: kind 5 turns itself back on, while kind 1
 * stays off. Kinds that are not listed, including 8, fall through to the MainActivity branch.
 */
package app.playback

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.itv.CorexHomeActivity
import com.dralera.client.ui.itv.IfunstvHomeActivity
import com.dralera.client.ui.ktv.Artist
import com.dralera.client.ui.ktv.KtvActivity
import com.dralera.client.ui.ktv.KtvHomeActivity
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.login.ItvLoginActivity
import com.dralera.client.ui.me.MeFragment
import com.dralera.client.ui.search.SearchActivity
import com.dralera.client.ui.vod.AuroraVodActivity
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import com.dralera.client.ui.vod.VodDetailActivity
import com.dralera.client.ui.vod.VodFragment

// kind selects which screen's back handling runs; target is that screen.
internal class BackPressCallback(private val kind: Int, private val target: Any, enabled: Boolean = true) : OnBackPressedCallback(enabled) {
  /**
   * Builds a kind 6 callback for the FragmentManager that starts disabled, so it does nothing
   * until isEnabled is set to true.
   */
  constructor(fragmentManager: FragmentManager) : this(6, fragmentManager, false)

  override fun handleOnBackPressed() {
    when (kind) {
      0 -> (target as PlayerActivity).handlePlaybackBack()
      1 -> {
        val loginActivity = target as ItvLoginActivity
        // The press only collapses the hybrid form when that form is both flagged expanded and
        // actually visible, and focus is kept on it.
        if (loginActivity.hybridFormExpanded && loginActivity.binding.hybridForm.visibility == View.VISIBLE) {
          loginActivity.setHybridFormExpanded(expanded = false, keepFocus = true)
        } else {
          // Turning the callback off first stops the dispatcher from calling this callback again.
          // It is not re-enabled here, so later presses skip it.
          isEnabled = false
          loginActivity.onBackPressedDispatcher.onBackPressed()
        }
      }

      2 -> {
        val searchActivity = target as SearchActivity
        // Returning to the first result consumes the press only in immersive mode. If that return
        // reports false, or the screen is not immersive, the activity finishes.
        if (!searchActivity.immersiveResultMode || !searchActivity.returnToFirstResultFromImmersive()) searchActivity.finish()
      }

      3 -> (target as AuroraVodActivity).finish()
      4 -> (target as VodDetailActivity).handleBackNavigation()
      5 -> {
        val vodFragment = target as VodFragment
        // The press is kept only when home-recommend and hero-immersive modes both hold and the
        // return to the current page succeeds. Otherwise the callback is off while the activity
        // re-dispatches, then on again for the next press.
        if (!vodFragment.isHomeRecommendMode || !vodFragment.isHeroImmersiveMode || !vodFragment.returnToCurrentPageButton()) {
          isEnabled = false
          vodFragment.requireActivity().onBackPressedDispatcher.onBackPressed()
          isEnabled = true
        }
      }

      6 -> {
        val fragmentManager = target as FragmentManager
        // Pending transactions are run first, so the back stack and the enabled state of the
        // manager's own callback are current before one of them is chosen.
        fragmentManager.execPendingActions(true)
        if (fragmentManager.mOnBackPressedCallback.isEnabled) fragmentManager.popBackStackImmediate()
        else fragmentManager.mOnBackPressedDispatcher.onBackPressed()
      }

      7 -> (target as CorexHomeActivity).handleHomeBack()
      9 -> {
        val act = target as KtvActivity
        val b = act.browse
        // An artist with a non-null id is cleared by selecting Artist(null, null), so only a
        // second press finishes the activity.
        if (b is Artist && b.id != null) act.select(Artist(null, null))
        else act.finish()
      }

      10 -> (target as KtvHomeActivity).handleBack()
      else -> {
        // The settings and home-return checks come before the back stack, so a flagged settings or
        // playlist fragment finishes the activity even with entries stacked.
        val activity = target as MainActivity
        val fr = activity.currentFragmentInHost()
        if (activity.returnToPlayerOnSettingsBack && fr is MeFragment) {
          activity.resumePlayerFromSettingsBack()
          activity.finish()
          return
        }
        if (activity.returnToItvHome && fr is VodCategoryPlaylistFragment) {
          activity.finish()
          return
        }
        if (activity.returnToItvHome && fr is MeFragment) {
          // When this activity is the task root, the home activity is started before finishing, so
          // the task still has a screen.
          if (activity.isTaskRoot) activity.startActivity(Intent(activity, IfunstvHomeActivity::class.java))
          activity.finish()
          return
        }
        val b = activity.supportFragmentManager
        // Order is: pop the back stack, then restore hidden top chrome for MeFragment, then finish
        // when returning home, else make the exit request.
        if (b.getBackStackEntryCount() > 0) b.popBackStack()
        else if (fr is MeFragment && activity.binding.topMenu.visibility != View.VISIBLE) {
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
  }
}

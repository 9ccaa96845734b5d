package com.dralera.client.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.ui.launch.BaseActivityLauncher
import kotlinx.coroutines.launch

/**
 * The base of the app's screens (written from its subclasses' and helpers' uses): it keeps the
 * status-bar policy, hands the user back to the sign-in screen after a logout, and offers the hooks
 * the screens override (aspect canvas, remote background and images).
 */
open class BaseActivity : AppCompatActivity() {

    /** Set while this screen hands over to the sign-in screen, so a second logout redirect is skipped. */
    @JvmField
    var isReturningToMain: Boolean = false

    private var policyFlushPending = false

    private val flushPolicyTask = Runnable { doFlushStatusBarPolicy(this) }

    /** Screens whose content must keep a 16:9 frame return true. */
    open fun shouldLockAspect16x9(): Boolean = false

    /** Screens that lay themselves out on the whole window return false. */
    open fun shouldUseAspectCanvas(): Boolean = true

    /** Hook: the remote background changed. */
    open fun applyRemoteBackground() {}

    /** Hook: the remote images changed. */
    open fun onRemoteImagesChanged() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        invalidateFrontendPolicy()
        // While started, the screen follows the login state (a forced logout returns to the login).
        lifecycleScope.launch { BaseActivityLauncher(this@BaseActivity).run() }
    }

    override fun onResume() {
        super.onResume()
        invalidateFrontendPolicy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) invalidateFrontendPolicy()
    }

    /** Schedules one flush of the status-bar policy; repeated calls before it runs are merged. */
    fun invalidateFrontendPolicy() {
        if (policyFlushPending) return
        policyFlushPending = true
        window.decorView.post(flushPolicyTask)
    }

    companion object {
        /** Applies the status-bar policy: the app runs full screen with the system bars hidden. */
        @JvmStatic
        fun doFlushStatusBarPolicy(activity: BaseActivity) {
            activity.policyFlushPending = false
            if (activity.isFinishing || activity.isDestroyed) return
            val window = activity.window
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = WindowInsetsControllerCompat(window, window.decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }

        /** Runs the scheduled policy work of [activity] now. */
        @JvmStatic
        fun runScheduled(activity: BaseActivity) {
            activity.window.decorView.removeCallbacks(activity.flushPolicyTask)
            doFlushStatusBarPolicy(activity)
        }

        /** After a logout: clears the task and starts the app's entry (sign-in) screen again. */
        @JvmStatic
        fun returnToLoginAfterLogout(activity: BaseActivity) {
            if (activity.isReturningToMain) return
            activity.isReturningToMain = true
            val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName)
                ?: Intent(Intent.ACTION_MAIN).setPackage(activity.packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            activity.startActivity(intent)
            activity.finish()
        }
    }
}

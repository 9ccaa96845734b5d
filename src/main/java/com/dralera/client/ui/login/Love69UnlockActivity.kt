/*
 * Shows a full-screen numeric code prompt before login, or goes straight to LoginActivity when
 * startup access is already unlocked. The layout is built in code: a stretched background image
 * with a centred password field. Pressing Done calls submit, which compares the text with a fixed
 * code. A match sets access.unlocked and opens login; a mismatch shows a toast and clears the
 * field. openLogin finishes this activity, so Back does not return to the prompt.
 */
package com.dralera.client.ui.login

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import app.listener.Love69StartupAccess
import com.dralera.client.ui.login.PasswordTransformation
import com.dralera.client.ui.login.PasswordWatcher

class Love69UnlockActivity : BaseActivity() {
    override fun shouldUseAspectCanvas(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = application as ClientApp
        val access = app.love69StartupAccess
        // Only the vega_grid variant shows the unlock screen.
        if ("orion_grid" != "vega_grid" || access.unlocked) {
            openLogin()
            return
        }

        // Keeps the keyboard hidden at start and stops it from resizing the window, so the
        // background stays full-screen.
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING,
        )
        // Density converts dp to pixels, e.g. the 240 dp field width becomes 480 px at density
        // 2.0.
        val dp = resources.displayMetrics.density
        val root = FrameLayout(this)
        val background = ImageView(this).apply {
            setImageResource(R.drawable.bg_ktv_idle_wave)
            scaleType = ImageView.ScaleType.FIT_XY
            // The background is decorative only, so screen readers skip it.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        root.addView(background, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        ))
        val password = EditText(this).apply {
            hint = getString(R.string.love69_hint)
            gravity = Gravity.CENTER
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            // LengthFilter caps the field at five characters, so input longer than the code can
            // never be entered.
            filters = arrayOf(InputFilter.LengthFilter(5))
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
            setSingleLine()
            transformationMethod = PasswordTransformation()
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setHintTextColor(Color.LTGRAY)
            textSize = 24f
            this.background = GradientDrawable().apply {
                setColor(0xCC202020.toInt())
                cornerRadius = 8f * dp
                setStroke((2f * dp).toInt(), Color.WHITE)
            }
            // With view state saving off, typed digits are not restored when the activity is
            // recreated.
            isSaveEnabled = false
            addTextChangedListener(PasswordWatcher(access, this, this@Love69UnlockActivity))
            // Done runs the same submit path as the companion's onEditorAction; other actions
            // return false so the field handles them.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit(access, this, this@Love69UnlockActivity)
                    true
                } else {
                    false
                }
            }
        }
        root.addView(password, FrameLayout.LayoutParams(
            (240f * dp).toInt(),
            (64f * dp).toInt(),
            Gravity.CENTER,
        ))
        setContentView(root)
        // Focus goes to the field so input lands there without a tap.
        password.requestFocus()
    }

    companion object {
        /** Done in the code field submits it (EditorActionListener kind 1); other actions are left to the field. */
        @JvmStatic
        fun onEditorAction(access: Love69StartupAccess, password: EditText, activity: Love69UnlockActivity, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId != EditorInfo.IME_ACTION_DONE) return false
            submit(access, password, activity)
            return true
        }

        fun submit(access: Love69StartupAccess, password: EditText, activity: Love69UnlockActivity) {
            // The comparison is exact on the whole string, so a partial or longer entry counts as
            // wrong.
            if (password.text.toString() == "12580") {
                // Stored on the shared access object, so a later onCreate sees unlocked and goes
                // straight to login.
                access.unlocked = true
                activity.openLogin()
            } else {
                Toast.makeText(activity, R.string.love69_wrong, Toast.LENGTH_SHORT).show()
                // Each failed attempt starts again from an empty field.
                password.text.clear()
            }
        }
    }

    private fun openLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }
}

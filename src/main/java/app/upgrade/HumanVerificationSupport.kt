package app.upgrade

import android.content.Context
import android.content.res.Configuration
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog

/** The interaction types that count as a person's input in a human-verification submit (A9). */
val TrustedHumanVerificationInteractionTypes: Set<String> = setOf("touch", "dpad_navigation", "remote_confirm")

/**
 * On a wide (landscape) screen the verification dialog spans the width and keeps the height its
 * content gives it; elsewhere it keeps its size.
 */
fun AlertDialog.applyDesktopFillWidthKeepHeight(context: Context) {
    if (context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) return
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

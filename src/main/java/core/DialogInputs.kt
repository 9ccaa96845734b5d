package core

import android.content.Context
import android.graphics.Color
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout

/**
 * One input row of the app's dark dialogs (written from its callers' uses): [height] pixels high,
 * [marginBottom] pixels below it, the hint from [hintRes] and the given [inputType]. The row
 * carries LinearLayout params, since the dialogs stack their rows in a vertical LinearLayout.
 */
fun createDialogInput(
    context: Context,
    marginBottom: Int,
    height: Int,
    hintRes: Int,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
): EditText =
    EditText(context).apply {
        setHint(hintRes)
        this.inputType = inputType
        isSingleLine = true
        gravity = Gravity.CENTER_VERTICAL
        textSize = 16f
        setTextColor(Color.WHITE)
        setHintTextColor(0xFF8A8F99.toInt())
        val d = context.resources.displayMetrics.density
        setPadding((12 * d).toInt(), 0, (12 * d).toInt(), 0)
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height).apply {
            bottomMargin = marginBottom
        }
    }

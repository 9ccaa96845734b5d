package app.sync

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.CheckedTextViewCompat
import app.epg.EpgRepository
import com.dralera.client.R
import kotlin.math.roundToInt

// Array adapter with two modes: mode 0 shows the repository's channel names as
// checkable rows, mode 1 shows the labels of a list of choices.
class ChoiceListAdapter private constructor(
    val mode: Int,
    val hostContext: Context,
    val source: Any,
    val gravity: Int,
    val scale: Float,
    items: List<Any?>,
) : ArrayAdapter<Any?>(hostContext, if (mode == 0) {
    /**
     * Mode 0 needs the multiple-choice layout because getView casts its view to CheckedTextView.
     */
    android.R.layout.simple_list_item_multiple_choice
} else {
    android.R.layout.simple_list_item_1
}, items) {
    // Mode 0: rows take their text from the labels, so items only sets the row count and should
    // match its size.
    constructor(context: Context, repository: EpgRepository, gravity: Int, scale: Float, items: ArrayList<Any?>) : this(0, context, repository, gravity, scale, items)

    // Mode 1: the same list is both source and items, so labels and row count always agree;
    // elements must be Choice.
    constructor(context: Context, items: List<Any?>, gravity: Int, scale: Float) : this(1, context, items, gravity, scale, items)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = when (mode) {
        0 -> run {
            val twoTextsView = super.getView(position, convertView, parent) as CheckedTextView
            // Text is read by position from the labels, not from the adapter item; a shorter
            // list throws IndexOutOfBoundsException.
            twoTextsView.text = ((source as EpgRepository).channelNames as List<CharSequence>)[position]
            twoTextsView.setTextSize(19f)
            // The caller's gravity is kept and vertical centering is always added.
            twoTextsView.setGravity(gravity or Gravity.CENTER_VERTICAL)
            twoTextsView.setTextColor(ContextCompat.getColor(hostContext, R.color.list_item_text))
            val color = ContextCompat.getColorStateList(hostContext, R.color.list_item_text)
            CheckedTextViewCompat.setCheckMarkTintList(twoTextsView, color)
            run {
                // Horizontal padding follows scale, e.g. scale 1.5 gives 28.5, rounded; top
                // and bottom padding are left as they are.
                val density = scale * 19f
                val dp = density.roundToInt()
                twoTextsView.setPadding(dp, twoTextsView.paddingTop, dp, twoTextsView.paddingBottom)
            }
            return@run twoTextsView
        }
        else -> run {
            val singleTextView = super.getView(position, convertView, parent) as TextView
            // An element that is not a Choice fails here with ClassCastException.
            singleTextView.text = (source as List<Choice>)[position].label
            singleTextView.setTextSize(19f)
            singleTextView.setGravity(gravity or Gravity.CENTER_VERTICAL)
            singleTextView.setTextColor(ContextCompat.getColor(hostContext, R.color.list_item_text))
            run {
                val density = scale * 19f
                val dp = density.roundToInt()
                singleTextView.setPadding(dp, singleTextView.paddingTop, dp, singleTextView.paddingBottom)
            }
            return@run singleTextView
        }
    }
}

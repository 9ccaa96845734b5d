package display

import android.content.Context
import android.widget.ImageView
import app.api.model.Channel
import image.ImageViewLoader

/** How a live channel is named and its logo shown. */
object ChannelLabelFormatter {

    /** The channel's name in the app's language (simplified/traditional Chinese, English), else its name. */
    @JvmStatic
    fun format(channel: Channel, context: Context): String {
        val locale = context.resources.configuration.locales[0]
        val localized = when {
            locale.language == "en" -> channel.nameEnglish
            locale.language == "zh" && (locale.country == "TW" || locale.country == "HK" || locale.script == "Hant") ->
                channel.nameTraditionalChinese
            locale.language == "zh" -> channel.nameSimplifiedChinese
            else -> null
        }
        return localized?.takeIf { it.isNotBlank() } ?: channel.name
    }

    /** Loads a channel logo into [view]; [onError] runs when it cannot be loaded. */
    @JvmStatic
    @JvmOverloads
    fun loadLogo(view: ImageView, url: String, onError: (() -> Unit)? = null) {
        ImageViewLoader.load(view, url) { request ->
            request.setListeners(null, null) { _, _ -> onError?.invoke() }
        }
    }
}

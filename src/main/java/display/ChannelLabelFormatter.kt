package display

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.api.model.Channel2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/** How a live channel is named and its logo shown. */
object ChannelLabelFormatter {

    /** The channel's name in the app's language (simplified/traditional Chinese, English), else its name. */
    @JvmStatic
    fun format(channel: Channel2, context: Context): String {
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
        Glide.with(view).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onError?.invoke()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
        }).into(view)
    }
}

package app.upgrade

import java.util.Locale

/** The app's display language, stored under its key as "language" in me_app_settings. */
enum class LanguageOption(@JvmField val key: String, private val tag: String) {
    SIMPLIFIED_CHINESE("zh_cn", "zh-CN"),
    TRADITIONAL_CHINESE("zh_tw", "zh-TW"),
    ENGLISH("en", "en"),
    ;

    fun toLocale(): Locale = Locale.forLanguageTag(tag)
}

package app.upgrade

/** How Back leaves the app from home, stored under its key as "exit_app_behavior" in me_app_settings. */
enum class BackExitMode(@JvmField val key: String) {
    SINGLE_BACK("single_back"),
    DOUBLE_BACK("double_back"),
}

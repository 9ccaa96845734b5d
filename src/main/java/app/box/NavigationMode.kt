package app.box

/**
 * The backend environment the content repository reads (AppDependencies.environment). Written from
 * its one use: AppDependencies picks DEFAULT, the backend of the `backend_url` setting.
 */
enum class NavigationMode {
    DEFAULT
}

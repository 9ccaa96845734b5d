package app.api.model

import android.content.Context

/** The app's service container, reached from any context (`context.container` or `context.container()`). */
val Context.container: AppContainer
    get() = AppContainer.from(this)

fun Context.container(): AppContainer = AppContainer.from(this)

fun appContainer(context: Context): AppContainer = AppContainer.from(context)

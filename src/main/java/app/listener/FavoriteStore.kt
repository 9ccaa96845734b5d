package app.listener

/** The login view model under the name its request frames in this package use (LoginActivity.vm). */
typealias FavoriteStore = app.auth.tasks.AuthRepository

/** The frames hand each result to the view model's events under this name (AuthRepository.events). */
internal suspend fun kotlinx.coroutines.flow.MutableSharedFlow<app.upgrade.ContentState<*>>.post(value: app.upgrade.ContentState<*>) = emit(value)

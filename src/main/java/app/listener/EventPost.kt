package app.listener

/** The frames hand each result to the view model's events under this name (AuthRepository.events). */
internal suspend fun kotlinx.coroutines.flow.MutableSharedFlow<app.upgrade.ContentState<*>>.post(value: app.upgrade.ContentState<*>) = emit(value)

package app.listener

/** The login view model under the name its request frames in this package use (LoginActivity.vm). */
typealias FavoriteStore = app.auth.tasks.AuthRepository

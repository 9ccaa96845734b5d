package com.dralera.client

import android.app.Application
import app.api.model.AppContainer
import app.common.ActivityTracker
import app.listener.Love69StartupAccess

/**
 * The Application of the app: tracks the activity in front and builds the service container
 * (app.config2.AppDependencies through AppContainer) once per process.
 */
class ClientApp : Application() {
    lateinit var container: AppContainer
        private set

    /** In-memory unlock flag of the Love69 startup PIN gate; it lasts as long as the process. */
    val love69StartupAccess = Love69StartupAccess()

    override fun onCreate() {
        super.onCreate()
        ActivityTracker.register(this)
        container = AppContainer(this)
    }

    companion object
}

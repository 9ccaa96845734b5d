package com.dralera.client

import android.app.Application
import app.api.model.AppContainer
import app.common.ActivityTracker
import app.listener.Love69StartupAccess
import diskcache.DiskCacheConfig
import image.loader.ImageLoaderBuilder
import image.loader.SharedLoader
import java.io.File

/**
 * The Application of the app: tracks the activity in front and builds the service container
 * (app.config2.AppDependencies through AppContainer) once per process. Its images load through one
 * shared image loader whose disk cache is the "images" folder of the cache (32 MB at most).
 */
class ClientApp : Application() {
    lateinit var container: AppContainer
        private set

    /** In-memory unlock flag of the Love69 startup PIN gate; it lasts as long as the process. */
    val love69StartupAccess = Love69StartupAccess()

    override fun onCreate() {
        super.onCreate()
        ActivityTracker.register(this)
        SharedLoader.setInstance(ImageLoaderBuilder(this).apply { setDiskCache(DiskCacheConfig(File(cacheDir, "images"), 32L * 1024 * 1024)) }.build())
        container = AppContainer(this)
    }

    companion object
}

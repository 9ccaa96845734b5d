package com.dralera.client

import android.content.Context
import stubs.backend.BackendStub

/** Starts the backend stand-in and points the app's "session" preferences at it (URL, tenant "test", app key). */
fun startBackendFor(context: Context): BackendStub = BackendStub.start().also { stub ->
    context.getSharedPreferences("session", 0).edit()
        .putString("backend_url", stub.baseUrl())
        .putString("tenant_slug", "test")
        .putString("app_api_key", "test-app-key")
        .commit()
}

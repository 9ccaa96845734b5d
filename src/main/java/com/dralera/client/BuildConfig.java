package com.dralera.client;

/** The build constants the Gradle build would generate; the Maven build keeps them here. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.dralera.client";

    private BuildConfig() {
    }
}

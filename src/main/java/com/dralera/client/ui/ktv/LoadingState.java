/*
 * UiEvent with no fields, exposed through one shared INSTANCE.
 */
package com.dralera.client.ui.ktv;

public final class LoadingState extends UiEvent {
    public static final LoadingState INSTANCE = new LoadingState();
}

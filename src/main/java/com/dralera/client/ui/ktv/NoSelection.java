package com.dralera.client.ui.ktv;

/**
 * Single shared instance. There is no equals override, so comparison is by identity.
 */
public final class NoSelection extends UiEvent {
    public static final NoSelection INSTANCE = new NoSelection();
}

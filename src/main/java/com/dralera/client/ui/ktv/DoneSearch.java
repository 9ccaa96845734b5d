/*
 * Stateless UiEvent kept as one shared INSTANCE, so receivers can compare it by identity.
 */
package com.dralera.client.ui.ktv;

public final class DoneSearch extends UiEvent
{
    public static final DoneSearch INSTANCE;
    
    static {
        INSTANCE = new DoneSearch();
    }
}

/*
 * Stateless UiEvent kept as one shared INSTANCE, so receivers can compare it by identity.
 */
package com.dralera.client.ui.ktv;

public final class IdleSearch extends UiEvent
{
    public static final IdleSearch INSTANCE;
    
    static {
        INSTANCE = new IdleSearch();
    }
}

/*
 * Empty abstract base that SearchAction, WordCount, DoneSearch and IdleSearch extend.
 */
package com.dralera.client.ui.ktv;

public abstract class UiEvent
{
}

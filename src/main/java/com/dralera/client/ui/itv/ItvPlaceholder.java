/*
 * Final class with no fields or methods, so it carries no state or behavior.
 */
package com.dralera.client.ui.itv;

public final class ItvPlaceholder {}

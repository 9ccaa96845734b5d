/*
 * Home screen variant that adds nothing to ItvHomeActivity.
 */
package com.dralera.client.ui.itv;

public final class HaoyangHomeActivity extends ItvHomeActivity {}

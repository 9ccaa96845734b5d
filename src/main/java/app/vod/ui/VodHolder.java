/*
 * Empty final class with no fields, declared constructors or methods.
 */
package app.vod.ui;

public final class VodHolder {}

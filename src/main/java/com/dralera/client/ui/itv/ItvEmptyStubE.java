/*
 * Empty final class; it declares no fields, constructors or methods.
 */
package com.dralera.client.ui.itv;

public final class ItvEmptyStubE {

}

/*
 * Empty final class with no members, so it holds no state or behaviour.
 */
package com.dralera.client.ui.itv;

public final class ItvEmptyStubC {

}

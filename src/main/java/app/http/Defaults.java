/*
 * Holds one shared SelectorLambda, built with argument 1, as defaultTimeout.
 */
package app.http;

import common.SelectorLambda;

public abstract class Defaults {

  public static final SelectorLambda defaultTimeout = new SelectorLambda(1);
}

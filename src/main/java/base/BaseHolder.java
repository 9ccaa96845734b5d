/*
 * An abstract base that joins DatabaseOpener and Holder and adds no members of its own.
 */
package base;

import app.sqlite.DatabaseOpener;

public abstract class BaseHolder implements DatabaseOpener, Holder {
}

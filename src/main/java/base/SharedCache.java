/*
 * An abstract Cacheable base with one static Pool, built with 3, shared by all subclasses.
 */
package base;

import contracts.Cacheable;
import pooling.Pool;

public abstract class SharedCache implements Cacheable {
    public static final Pool pool = new Pool(3);
}

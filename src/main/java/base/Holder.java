package base;

/**
 * The second interface of BaseHolder (first commit), which the tree does not hold: no file names a
 * member of it, so it declares none.
 */
public interface Holder {
}

package app.dispatch;

/**
 * Under ComparatorAdapter mode 0, a higher score sorts earlier.
 */
public interface Scorer {
    int score(Object item);
}

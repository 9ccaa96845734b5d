/*
 * Checked exception wrapping a failure that occurred while querying media codecs.
 */
package app.dispatch;

public final class CodecQueryException extends Exception {
    public CodecQueryException(Exception exception) {
        super("Failed to query underlying media codecs", exception);
    }
}

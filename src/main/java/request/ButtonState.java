package request;

/**
 * Cache/network policy of an image request (memory, disk, network): each is ENABLED unless a
 * request turns it off.
 */
public enum ButtonState {
    ENABLED,
    DISABLED
}

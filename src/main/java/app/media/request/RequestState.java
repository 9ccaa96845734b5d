/*
 * Request lifecycle: the tracker sets CONNECTING on start and READING once headers arrive, and the
 * caller supplies the final state.
 */
package app.media.request;

public enum RequestState {
    CONNECTING,
    READING,
    COMPLETE,
    CANCELED,
    ERROR
}

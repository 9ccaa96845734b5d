package app.playback;

/**
 * The reconnect that ReconnectState keeps pending (written from its one use: the pendingAction
 * field, which reset() clears). No file of the tree builds one or reads a member of it.
 */
public final class ReconnectAction {
}

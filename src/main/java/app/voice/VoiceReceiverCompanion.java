package app.voice;

/**
 * The companion of VoiceCommandReceiver (written from its one use): the receiver keeps its
 * constants itself, so the companion holds nothing.
 */
public final class VoiceReceiverCompanion {
}

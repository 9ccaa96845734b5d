/*
 * Three values: supported, exceeding capabilities, or unsupported. No behavior is attached.
 */
package app.media.request;

public enum CapabilityStatus {
    SUPPORTED,
    EXCEEDS_CAPABILITIES,
    UNSUPPORTED
}

/*
 * Kind of media a segment carries: video only, audio only, or muxed.
 */
package app.media.request;

public enum MediaSegmentType {
    VIDEO,
    AUDIO,
    MUXED
}

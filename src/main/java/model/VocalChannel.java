package model;

/** Where a KTV song carries its lead vocal: the left or right audio channel, a separate audio track, or nowhere. */
public enum VocalChannel {
    LEFT,
    RIGHT,
    NONE,
    TRACK
}

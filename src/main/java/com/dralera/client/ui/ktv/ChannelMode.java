package com.dralera.client.ui.ktv;

/** Which input channel the KTV audio processor sends to both outputs; STEREO passes the pair unchanged. */
public enum ChannelMode {
    STEREO,
    LEFT,
    RIGHT
}

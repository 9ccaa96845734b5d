package com.dralera.client.ui.ktv;

import java.io.IOException;

/** Thrown by HlsPlaylistParser for text that is not a usable HLS playlist (written from its uses). */
public final class ParseException extends IOException {
    public ParseException(String message) {
        super(message);
    }
}

/*
 * IOException that carries an HTTP status code, with a message such as "HTTP 404" built from that
 * code.
 */
package com.dralera.client.ui.ktv;


import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(final int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }
}

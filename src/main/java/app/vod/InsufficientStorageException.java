package app.vod;

import java.io.IOException;

/** A VOD download stopped because the device has too little free storage (written from its uses). */
public final class InsufficientStorageException extends IOException {
    public InsufficientStorageException() {
        super("Not enough free storage for the VOD download");
    }
}

package data;

import model.VocalChannel;

/** A song's stream as KtvPlayback starts it: the address (a local file's URI or the server's URL) and where its vocal is. */
public final class StreamInfo {
    public final String url;
    public final VocalChannel channel;

    public StreamInfo(String url, VocalChannel channel) {
        this.url = url;
        this.channel = channel;
    }
}

package com.dralera.client.ui.ktv;

import java.util.List;
import java.util.Map;

/**
 * A parsed HLS source ready to store (written from its users, HlsPlaylistParser and the VOD
 * download): the rewritten playlist files by local name (master.m3u8 first), the remote resources
 * they point at (url as key, local file name as name) and the highest variant bandwidth (0 when
 * unknown).
 */
public final class KtvSource {
    public final Map<String, String> files;
    public final List<KeyedName> segments;
    public final long bandwidth;

    public KtvSource(Map<String, String> files, List<KeyedName> segments, long bandwidth) {
        this.files = files;
        this.segments = segments;
        this.bandwidth = bandwidth;
    }
}

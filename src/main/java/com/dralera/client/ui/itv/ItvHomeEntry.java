/*
 * Plain holder pairing a key, label and image URL with a no-argument Kotlin function, stored as
 * given with no null checks and identity-based equality.
 */
package com.dralera.client.ui.itv;

public final class ItvHomeEntry {
    public final String key;
    public final String label;
    public final String imageUrl;
    public final kotlin.jvm.functions.Function0 payload;

    public ItvHomeEntry(String key, String label, String imageUrl, kotlin.jvm.functions.Function0 payload) {
        this.key = key;
        this.label = label;
        this.imageUrl = imageUrl;
        this.payload = payload;
    }
}

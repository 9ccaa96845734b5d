/*
 * Maps each content type to the lowercase name it is sent as on the wire.
 */
package app.model;

/**
 * 内容类型及其 wire 名。
 */
public enum ContentType {
    VOD("vod"),
    LIVE("live"),
    CATCHUP("catchup");

    public final String wireName;

    ContentType(String wireName) {
        this.wireName = wireName;
    }
}

package app.playback;

import kotlin.text.Regex;

public abstract class UrlPatterns {
    public static final Regex urlPattern = new Regex("https?://[^\\s,;)\\]\"']+");
}

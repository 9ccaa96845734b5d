package app.playback;

import f4.f_2;

public abstract class UrlPatterns {
    public static final f_2 urlPattern = new f_2("https?://[^\\s,;)\\]\"']+");
}

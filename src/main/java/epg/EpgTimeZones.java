package epg;

import java.util.TimeZone;

/**
 * 中文：EPG 时间相关工具。
 */
public abstract class EpgTimeZones {
    /** 北京时间（Asia/Shanghai）时区。 */
    public static final TimeZone SHANGHAI_ZONE = TimeZone.getTimeZone("Asia/Shanghai");
}

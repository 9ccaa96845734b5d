/*
 * Builds one static client when the class loads, from a builder given a DispatchAdapter(2),
 * durations of 2, 3 and 4 seconds, and two false flags. Every user of httpClient shares this
 * single instance.
 */
package app.playback;

import app.dispatch.DispatchAdapter;
import java.util.concurrent.TimeUnit;

public abstract class NetworkConfig {

    public static final p4.t_2 httpClient;

    static {
        p4.s_2 builder = new p4.s_2();
        builder.r = new DispatchAdapter(2);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.w = q4.c_2.d(2L, timeUnit);
        builder.x = q4.c_2.d(3L, timeUnit);
        builder.v = q4.c_2.d(4L, timeUnit);
        builder.t = false;
        builder.u = false;
        httpClient = new p4.t_2(builder);
    }
}

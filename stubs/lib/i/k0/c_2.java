// Stand-in for OkHttp's internal Util under its shrunk name i.k0.c_2: only checkDuration.
package i.k0;

import java.util.concurrent.TimeUnit;

public class c_2 {
    // checkDuration: the duration in ms, as an int
    public static int a(String name, long duration, TimeUnit unit) {
        if (duration < 0) throw new IllegalStateException(name + " < 0");
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
        if (millis == 0 && duration > 0) throw new IllegalArgumentException(name + " too small.");
        return (int) millis;
    }
}

/*
 * Compares any object to a LocaleList using the list's own equals.
 */
package app.playback;

import android.os.LocaleList;

public abstract class LocaleUtil {
    public static boolean matchesLocale(Object obj, LocaleList localeList) {
        return localeList.equals(obj);
    }
}

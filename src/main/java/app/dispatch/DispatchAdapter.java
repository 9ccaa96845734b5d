package app.dispatch;

import android.content.Context;

/**
 * A holder that several callers build around one target (written from its callers' uses). Built
 * from a Context it holds the preferences in which the phone remote keeps the tokens of paired
 * phones.
 */
public final class DispatchAdapter {
    public final Object target;

    public DispatchAdapter(Context context) {
        this.target = context.getApplicationContext().getSharedPreferences("cross_screen_remote", Context.MODE_PRIVATE);
    }
}

/*
 * Wraps one MainActivity reference in a final field.
 */
package app.ui.launch;

import com.dralera.client.ui.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Routes a view click to one of several MainActivity handlers, chosen by the action code given at
 * construction, so one class can serve many buttons. Codes 0 to 6 each call a fixed static handler
 * with the activity and the clicked view. Any other code reloads the VOD menus with true.
 */
package app.ui.launch;

import android.view.View;

import com.dralera.client.ui.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; picks the branch in onClick.
     */
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity.handlePriviLorButtonClick2(activity, view);
                break;
            case 1:
                MainActivity.handlePriviLorButtonClick(activity, view);
                break;
            case 2:
                MainActivity.onTopActionClick1(activity, view);
                break;
            case 3:
                MainActivity.onTopActionClick2(activity, view);
                break;
            case 4:
                MainActivity.onTopActionClick3(activity, view);
                break;
            case 5:
                MainActivity.onTopActionClick4(activity, view);
                break;
            case 6:
                MainActivity.onTopActionClick5(activity, view);
                break;
            // Codes 7 and above, and negative codes, all end here.
            default:
                activity.loadVodMenus(true);
                break;
        }
    }
}

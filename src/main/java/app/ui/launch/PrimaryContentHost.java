package app.ui.launch;

import android.view.View;

/**
 * Implemented by screens that own a main content area the launcher can focus or refresh.
 */
public interface PrimaryContentHost {
    View primaryContentFocusView();

    void refreshFromTopMenuDoubleClick();

    boolean requestPrimaryContentFocus();
}

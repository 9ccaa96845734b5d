package app.ui.search;

import com.dralera.client.R;

/** The search panel, over which FocusScaleTouchListener's kind 2 takes every touch: its layout. */
public final class SearchPanel {
    public static final int LAYOUT_ID = R.layout.activity_search;

    private SearchPanel() {
    }
}

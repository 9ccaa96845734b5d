/*
 * Holds the search screen's views so its code can reach them without doing its own lookups. The
 * only way to get one is inflate. It inflates the layout with no parent and hands the root to the
 * private constructor, which resolves each field once, by id, under that root. Every field is
 * final, so a binding stays tied to the one tree it was built from.
 */
package app.player.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;
import com.dralera.client.ui.search.SearchResultRecyclerView;

/**
 * View binding of the search screen (layout activity_search), written from its users' reads: the
 * keyword field, the result list, the filter label, the keyword history and its button (the focus
 * fallback when no history is left), plus the views the screen itself drives.
 */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * The inflated root. getRoot returns it, so this is the view the caller puts on screen.
     */
    public final LinearLayout root;
    public final EditText etKeyword;
    public final SearchResultRecyclerView rvResult;
    public final TextView tvFilterLabel;
    public final LinearLayout typeList;
    public final Button btnSearchSide;
    public final Button btnCrossScreen;
    public final TextView tvCrossScreenStatus;
    public final ProgressBar loading;
    public final LinearLayout inputPanel;
    public final GridLayout keysPanel;
    public final Button btnBackspace;
    public final Button btnVoice;
    public final Button searchHistoryButton;
    public final LinearLayout historyList;
    public final TextView tvHistoryEmpty;
    public final Button btnInputToggle;

    /**
     * None of these lookups is checked. findViewById gives null for an id that is absent under
     * root, and that null stays in the field. A view of another class fails with
     * ClassCastException here.
     */
    private ActivitySearchBinding(LinearLayout root) {
        this.root = root;
        this.etKeyword = root.findViewById(R.id.search_keyword_bar);
        this.rvResult = root.findViewById(R.id.search_result_list);
        this.tvFilterLabel = root.findViewById(R.id.search_filter_label);
        this.typeList = root.findViewById(R.id.search_type_list);
        this.btnSearchSide = root.findViewById(R.id.btn_search_side);
        this.btnCrossScreen = root.findViewById(R.id.btn_cross_screen);
        this.tvCrossScreenStatus = root.findViewById(R.id.search_cross_screen_status);
        this.loading = root.findViewById(R.id.search_loading);
        this.inputPanel = root.findViewById(R.id.search_input_panel);
        this.keysPanel = root.findViewById(R.id.search_keys_panel);
        this.btnBackspace = root.findViewById(R.id.search_backspace);
        this.btnVoice = root.findViewById(R.id.search_voice);
        this.searchHistoryButton = root.findViewById(R.id.search_history_button);
        this.historyList = root.findViewById(R.id.search_history_list);
        this.tvHistoryEmpty = root.findViewById(R.id.search_history_empty);
        this.btnInputToggle = root.findViewById(R.id.search_input_toggle);
    }

    /**
     * Narrows the interface's View return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the tree comes back detached and its root's
        // layout_ attributes have no container to resolve against. The cast throws
        // ClassCastException if the layout's root is not a LinearLayout.
        return new ActivitySearchBinding((LinearLayout) inflater.inflate(R.layout.activity_search, null, false));
    }
}

package app.player.binding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;

/**
 * View binding of the search screen (layout activity_search), written from its users' reads: the
 * keyword field, the result list, the filter label, plus the views the screen itself drives.
 */
public final class ActivitySearchBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText etKeyword;
    public final RecyclerView rvResult;
    public final TextView tvFilterLabel;
    public final LinearLayout typeList;
    public final Button btnSearchSide;
    public final Button btnCrossScreen;
    public final TextView tvCrossScreenStatus;
    public final ProgressBar loading;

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
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return new ActivitySearchBinding((LinearLayout) inflater.inflate(R.layout.activity_search, null, false));
    }
}

/*
 * Inflates activity_setting and keeps its back view and TvRecyclerView setting list. The lookups
 * are unchecked, so an id missing from the layout leaves that field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.dralera.client.R;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/** View binding of res/layout/activity_setting.xml (written by hand: the views SettingActivity reads). */
public final class ActivitySettingBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final View backView;
    public final TvRecyclerView settingList;

    private ActivitySettingBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.backView = rootView.findViewById(R.id.back_view);
        this.settingList = rootView.findViewById(R.id.setting_list);
    }

    /**
     * Inflated with no parent, so the caller attaches the root; the layout's root must be a
     * FrameLayout or the cast throws.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return new ActivitySettingBinding((FrameLayout) inflater.inflate(R.layout.activity_setting, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}

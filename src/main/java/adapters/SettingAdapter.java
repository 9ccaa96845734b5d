/*
 * Shows Setting tiles in a RecyclerView. setItems replaces the adapter's own list and redraws it.
 * onCreateViewHolder inflates item_setting rows, and onBindViewHolder fills each row's icon and
 * name from the Setting at that position. getItem lets a caller read the Setting at a clicked
 * position from the same list.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.R;
import com.pelsatro.goddess.live.bean.Setting;

import java.util.ArrayList;
import java.util.List;

/** Stand-in (the class is missing from the tree): the tiles of the legacy settings list, icon and name. */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {
    private final LayoutInflater inflater;
    /**
     * setItems copies the entries in here, so later changes to the caller's list are not shown
     * until setItems runs again.
     */
    private final List<Setting> items = new ArrayList<>();

    /**
     * Holds the two views, looked up once per inflated row, so binding does not search the layout
     * again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.setting_icon);
            name = view.findViewById(R.id.setting_name);
        }
    }

    public SettingAdapter(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    public void setItems(List<Setting> settings) {
        items.clear();
        items.addAll(settings);
        // A full refresh, because the new list may differ from the old one in size and order.
        notifyDataSetChanged();
    }

    public Setting getItem(int position) {
        // position must lie in 0 to getItemCount() - 1; otherwise ArrayList throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new Holder(inflater.inflate(R.layout.item_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Setting setting = items.get(position);
        // getImage is used as a drawable resource id.
        holder.icon.setImageResource(setting.getImage());
        holder.name.setText(setting.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

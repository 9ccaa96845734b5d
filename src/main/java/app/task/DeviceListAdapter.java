/*
 * Shows a list of DeviceInfo records as RecyclerView rows. Each row has a title with optional
 * current and online labels, a detail line and a remove button. items starts empty and is read by
 * position on every bind. The MeScreenBlock passed to the constructor is kept as onItemClick, and
 * each row's button gets a listener built from this adapter and that row's device. Rows are
 * inflated from one layout, and its three child views are looked up by id, failing at once if any
 * of them is absent.
 */
package app.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.auth.tasks.TaskConstants;
import app.media.source.ListItemBinding;
import app.model.DeviceInfo;
import app.playback.FocusChangeHandler;
import app.playback.ItemClickListener;
import R.f0_2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class DeviceListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * Read directly by both the item count and binding.
     */
    public List items;
    public final Function1 onItemClick;

    public DeviceListAdapter(MeScreenBlock onItemClick) {
        super();
        List empty = CollectionsKt.emptyList();
        items = empty;
        this.onItemClick = onItemClick;
    }

    @Override
    public final int a() {
        return items.size();
    }

    @Override
    public final void i(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        DeviceInfo device = (DeviceInfo) this.items.get(position);
        boolean current = device.current;
        View itemView = viewHolder.a;
        String currentLabel = current ? C.a_2.b(" ", itemView.getContext().getString(2131952249)) : "";
        String onlineLabel = device.online ? C.a_2.b(" ", itemView.getContext().getString(2131951697)) : "";
        ListItemBinding binding = viewHolder.binding;
        ((TextView) binding.titleText).setText(device.name + currentLabel + onlineLabel);
        String detail = device.detail;
        String detailText = detail == null ? "--" : detail;
        ((TextView) binding.subtitleText).setText(detailText);
        int visibility;
        // The remove button is VISIBLE (0) for other devices and GONE (8) for the current one, so
        // the current device's row has no usable remove button.
        if (!device.current) {
            String tag = TaskConstants.TAG;
            visibility = 0;
        } else {
            visibility = 8;
        }
        View button = (Button) binding.removeButton;
        button.setVisibility(visibility);
        // Every bind attaches a new listener holding this row's device, so a recycled row acts on
        // the device it now shows, not the one it showed before.
        button.setOnClickListener(new ItemClickListener(this, 3, device));
        f0_2.z(button, null);
        button.setBackgroundResource(2131231101);
        button.setOnFocusChangeListener(new FocusChangeHandler(2));
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder k(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558495, parent, false);
        int missingId = 2131361928;
        Button button = (Button) a.a_2.v(view, 2131361928);
        if (button != null) {
            missingId = 2131362964;
            TextView titleView = (TextView) a.a_2.v(view, 2131362964);
            if (titleView != null) {
                missingId = 2131362965;
                TextView subtitleView = (TextView) a.a_2.v(view, 2131362965);
                if (subtitleView != null) {
                    // The root is cast to LinearLayout, so the row layout's root must be a
                    // LinearLayout.
                    LinearLayout layout = (LinearLayout) view;
                    ListItemBinding binding = new ListItemBinding(layout, button, titleView, subtitleView);
                    return new DeviceViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}

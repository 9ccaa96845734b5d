/*
 * RecyclerView adapter that shows DeviceItem rows. Each row shows a label built from the device's
 * MAC plus two optional suffixes, its last login time, and a delete button. items starts empty and
 * is a plain public field, so a caller who replaces it must also notify the adapter before the
 * list redraws. Each delete button gets a PlaybackClickListener built from this adapter, kind 3
 * and that row's item.
 */
package app.account;

import app.api.model.DeviceItem;
import app.playback.FocusScaleListener;
import app.playback.PlaybackClickListener;
import app.player.binding.ListItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public List items;
    public final Function1 callback;

    public ItemAdapter(Function1 callback) {
        this.items = CollectionsKt.emptyList();
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The cast assumes every element of items is a DeviceItem.
        final DeviceItem deviceItem = (DeviceItem) this.items.get(position);
        View itemView = holder.itemView;
        // Each suffix is a space plus a string resource, or empty. For example, a current,
        // non-shared device shows its MAC, a space and the first resource.
        String str2 = deviceItem.isCurrent ? " " + itemView.getContext().getString(2131952228) : "";
        String str3 = deviceItem.isShare ? " " + itemView.getContext().getString(2131951697) : "";
        ListItemBinding binding = holder.binding;
        binding.tvDeviceMac.setText(deviceItem.macAddress + str2 + str3);
        String str4 = deviceItem.lastLoginAt;
        if (str4 == null) {
            str4 = "--";
        }
        binding.tvDeviceLastLogin.setText(str4);
        Button btnDelete = binding.btnDelete;
        // 0 and 8 are View.VISIBLE and View.GONE, so the delete button is hidden for the current
        // device and shown for all others.
        btnDelete.setVisibility(!deviceItem.isCurrent ? 0 : 8);
        // The listeners are set again on every bind, replacing those left from the item the
        // recycled holder showed before.
        btnDelete.setOnClickListener(new PlaybackClickListener(this, 3, deviceItem));
        // Clearing the tint list first lets the background drawable set next show its own colors.
        ViewCompat.setBackgroundTintList(btnDelete, null);
        btnDelete.setBackgroundResource(2131231100);
        btnDelete.setOnFocusChangeListener(new FocusScaleListener(2));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because RecyclerView adds the row view itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(2131558495, parent, false);
        // i tracks the id being looked up, so the error below names the first required child that
        // is missing.
        int i = 2131361926;
        Button button = (Button) ViewBindings.findChildViewById(layoutView, 2131361926);
        if (button != null) {
            i = 2131362957;
            TextView textView = (TextView) ViewBindings.findChildViewById(layoutView, 2131362957);
            if (textView != null) {
                i = 2131362958;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(layoutView, 2131362958);
                if (textView2 != null) {
                    LinearLayout linearLayout = (LinearLayout) layoutView;
                    return new ItemViewHolder(new ListItemBinding(linearLayout, button, textView, textView2));
                }
            }
        }
        // Reaching here means a lookup returned null; the message carries that view's resource
        // name.
        String resourceName = layoutView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

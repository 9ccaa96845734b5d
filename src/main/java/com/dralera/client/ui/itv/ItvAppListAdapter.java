/*
 * Binds a list of ResolveInfo entries to app tiles. onCreateViewHolder inflates item_view and
 * wraps its icon and text children in an ItemViewBinding. onBindViewHolder loads each app's icon
 * and label through the tile context's PackageManager and sets a fresh ItvAppClick on the tile's
 * root. That listener hands the row's ResolveInfo to the callback held in target. Positions index
 * straight into the list as given.
 */
package com.dralera.client.ui.itv;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ItemViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dralera.client.R;

import androidx.viewbinding.ViewBindings;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Kind 1 of the R8-merged ItvListAdapter, moved out: lists launchable apps. */
public final class ItvAppListAdapter extends RecyclerView.Adapter {
    /**
     * Displayed in the given order; the adapter keeps this list and never copies or sorts it.
     */
    public final List items;
    /**
     * Holds the ItvAppLaunchAction that the click casts to a one-argument callback.
     */
    public final Object target;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AppItemViewHolder appItemViewHolder = (AppItemViewHolder) viewHolder;
        ResolveInfo resolveInfo = (ResolveInfo) this.items.get(i);
        View view = appItemViewHolder.itemView;
        // The icon and label are loaded again on every bind, including when a recycled tile is
        // rebound.
        PackageManager packageManager = view.getContext().getPackageManager();
        ItemViewBinding itemViewBinding = appItemViewHolder.binding;
        ((ShapeableImageView) itemViewBinding.icon).setImageDrawable(resolveInfo.loadIcon(packageManager));
        ((TextView) itemViewBinding.label).setText(resolveInfo.loadLabel(packageManager));
        // Each bind creates a new listener for this row's ResolveInfo, so a recycled tile opens
        // the app it now shows rather than the one it showed before.
        ItvAppClick itvAppClick = new ItvAppClick(this, resolveInfo);
        ((FrameLayout) itemViewBinding.root).setOnClickListener(itvAppClick);
        return;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view, viewGroup, false);
        // i2 records which id was being looked up, so the exception below names the first child
        // not found: item_icon if the icon is absent, item_text if only the text is.
        int i2 = R.id.item_icon;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(viewInflate, R.id.item_icon);
        if (shapeableImageView != null) {
            FrameLayout frameLayout = (FrameLayout) viewInflate;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(viewInflate, R.id.item_text);
            if (textView2 != null) {
                ItemViewBinding itemViewBinding = new ItemViewBinding(frameLayout, shapeableImageView, textView2, 16);
                return new AppItemViewHolder(itemViewBinding);
            }
            i2 = R.id.item_text;
        }
        // A layout that lacks either child fails when the holder is created, not later when a row
        // is bound.
        String strConcat = "Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i2));
        throw new NullPointerException(strConcat);
    }

    /**
     * Only the list is null-checked; the launch action is stored as given and cast to a
     * one-argument callback when a tile is clicked.
     */
    public ItvAppListAdapter(List list, ItvAppLaunchAction itvAppLaunchAction) {
        super();
        Intrinsics.checkNotNullParameter(list, "apps");
        this.items = list;
        this.target = itvAppLaunchAction;
    }
}

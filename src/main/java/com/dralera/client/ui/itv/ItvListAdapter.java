package com.dralera.client.ui.itv;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.EpgProgram;
import app.privilor.DispatchLambda;
import app.dispatch.ItemViewBinding;
import app.playback.ClickDispatcher2;
import app.playback.FocusStyleListener2;

import com.google.android.material.imageview.ShapeableImageView;
import com.dralera.client.R;

import androidx.viewbinding.ViewBindings;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Kind 0 lists catch-up programmes, kind 1 lists launchable apps. */
public final class ItvListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed by the constructor: 0 for catch-up and 1 for apps. Every switch treats any non-zero
     * value as the app list.
     */
    public final int kind;
    public final List items;
    /**
     * Holds a CorexCatchupActivity for kind 0 or a DispatchLambda for kind 1. Each branch casts it
     * to the type its kind expects.
     */
    public final Object target;

    /**
     * The list is stored without copying and must hold EpgProgram values.
     */
    public ItvListAdapter(CorexCatchupActivity corexCatchupActivity, List list) {
        super();
        this.kind = 0;
        Intrinsics.checkNotNullParameter(list, "items");
        this.target = corexCatchupActivity;
        this.items = list;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                TextRowViewHolder textRowViewHolder = (TextRowViewHolder) viewHolder;
                // Item i must be an EpgProgram. If the list changes, the adapter must be notified.
                EpgProgram epgProgram = (EpgProgram) this.items.get(i);
                CorexCatchupActivity corexCatchupActivity = (CorexCatchupActivity) this.target;
                // Start time, three spaces, then the title. With an HH:mm format this reads "20:30
                // News".
                String str = corexCatchupActivity.timeFormat.format(new Date(corexCatchupActivity.epochMillis(epgProgram.start))) + "   " + epgProgram.title;
                TextView textView = textRowViewHolder.textView;
                textView.setText(str);
                // The background and both listeners are reset on every bind because holders are
                // recycled. Otherwise a previous row's state would remain.
                textView.setBackground(null);
                textView.setOnFocusChangeListener(new FocusStyleListener2(5, corexCatchupActivity));
                textView.setOnClickListener(new ClickDispatcher2(epgProgram, 17, corexCatchupActivity));
                return;
            default:
                AppItemViewHolder appItemViewHolder = (AppItemViewHolder) viewHolder;
                // Item i must be a ResolveInfo here.
                ResolveInfo resolveInfo = (ResolveInfo) this.items.get(i);
                View view = appItemViewHolder.itemView;
                // Icon and label are loaded through PackageManager on every bind.
                PackageManager packageManager = view.getContext().getPackageManager();
                ItemViewBinding itemViewBinding = appItemViewHolder.binding;
                ((ShapeableImageView) itemViewBinding.icon).setImageDrawable(resolveInfo.loadIcon(packageManager));
                ((TextView) itemViewBinding.label).setText(resolveInfo.loadLabel(packageManager));
                // Each click carries this adapter and the row's own ResolveInfo.
                ClickDispatcher2 clickDispatcher2 = new ClickDispatcher2(this, 20, resolveInfo);
                ((FrameLayout) itemViewBinding.root).setOnClickListener(clickDispatcher2);
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                Context context = viewGroup.getContext();
                // Catch-up rows are plain TextViews, styled entirely by TextRowViewHolder.
                TextView textView = new TextView(context);
                return new TextRowViewHolder(textView);
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // attachToRoot is false because RecyclerView attaches item views itself.
                View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view, viewGroup, false);
                // i2 records which required child was missing, for the exception message.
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
                // Creation fails at once if the layout lacks item_icon or item_text, naming the
                // missing id.
                String strConcat = "Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i2));
                throw new NullPointerException(strConcat);
        }
    }

    /**
     * The list is stored without copying and must hold ResolveInfo values.
     */
    public ItvListAdapter(List list, DispatchLambda dispatchLambda) {
        super();
        this.kind = 1;
        Intrinsics.checkNotNullParameter(list, "apps");
        this.items = list;
        this.target = dispatchLambda;
    }
}

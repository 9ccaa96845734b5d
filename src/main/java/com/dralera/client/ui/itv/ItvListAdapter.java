/*
 * Adapter that shows EPG programmes as single-line text rows on a catch-up screen. Each row reads
 * start time, three spaces, then title, and gets focus and click listeners tied to the owning
 * activity. Every switch has one effective branch, so all kinds take the catch-up path.
 */
package com.dralera.client.ui.itv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.EpgProgram;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** Kind 0 lists catch-up programmes (kind 1, launchable apps, moved out to ItvAppListAdapter). */
public final class ItvListAdapter extends RecyclerView.Adapter {
    /**
     * Fixed by the constructor: 0 for catch-up. Kind 1 (apps) moved out to ItvAppListAdapter.
     */
    public final int kind;
    /**
     * Shown exactly as passed, with no copy and no change notifications. Each element is cast to
     * EpgProgram when bound.
     */
    public final List items;
    /**
     * Holds a CorexCatchupActivity for kind 0. Each branch casts it
     * to the type its kind expects.
     */
    public final Object target;

    /**
     * Always sets kind to 0. items must not be null, and the activity supplies the time format and
     * epoch conversion used in binding.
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
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
            default:
                TextRowViewHolder textRowViewHolder = (TextRowViewHolder) viewHolder;
                EpgProgram epgProgram = (EpgProgram) this.items.get(i);
                CorexCatchupActivity corexCatchupActivity = (CorexCatchupActivity) this.target;
                // The start goes through epochMillis before formatting. If timeFormat renders it
                // as 20:00 and the title is News, the row reads "20:00   News".
                String str = corexCatchupActivity.timeFormat.format(new Date(corexCatchupActivity.epochMillis(epgProgram.start))) + "   " + epgProgram.title;
                TextView textView = textRowViewHolder.textView;
                textView.setText(str);
                // Clears any background a recycled row may still carry, so focus styling starts
                // from none.
                textView.setBackground(null);
                textView.setOnFocusChangeListener(new CatchupRowFocusListener(corexCatchupActivity));
                textView.setOnClickListener(new CatchupProgramClick(epgProgram, corexCatchupActivity));
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
            default:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                Context context = viewGroup.getContext();
                TextView textView = new TextView(context);
                // TextRowViewHolder styles the new TextView itself, so no layout is inflated.
                return new TextRowViewHolder(textView);
        }
    }

}

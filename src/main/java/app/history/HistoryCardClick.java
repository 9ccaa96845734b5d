package app.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kinds 7 (favourite card) and 8 (history card) of app.playback.ClickHandler, written out until
 * that merged class can join: a short pulse, then the card's click (branch 0 favourite, 1 history).
 */
public final class HistoryCardClick implements View.OnClickListener {
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int branch;

    public HistoryCardClick(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, Object item, int branch) {
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
        this.branch = branch;
    }

    @Override
    public void onClick(View v) {
        View root = this.holder.itemView;
        root.animate().cancel();
        root.animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(() -> {
            root.setScaleX(1.0f);
            root.setScaleY(1.0f);
            new ItemClickListener(this.adapter, this.item, this.branch).onClick(root);
        }).start();
    }
}

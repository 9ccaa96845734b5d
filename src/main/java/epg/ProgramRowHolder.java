package epg;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.player.binding.RowBinding;

/**
 * ViewHolder for one program row. The binding's root must be a FrameLayout, or the cast in the
 * constructor throws.
 */
public final class ProgramRowHolder extends RecyclerView.ViewHolder {
    public final RowBinding binding;

    public ProgramRowHolder(RowBinding rowBinding) {
        super((FrameLayout) rowBinding.root);
        this.binding = rowBinding;
    }
}

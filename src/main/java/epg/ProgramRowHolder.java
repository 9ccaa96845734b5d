package epg;

import androidx.recyclerview.widget.RecyclerView;

import databinding.ViewTimeSlotRowBinding;

/**
 * ViewHolder for one program row; its item view is the binding's root FrameLayout.
 */
public final class ProgramRowHolder extends RecyclerView.ViewHolder {
    public final ViewTimeSlotRowBinding binding;

    public ProgramRowHolder(ViewTimeSlotRowBinding rowBinding) {
        super(rowBinding.rootView);
        this.binding = rowBinding;
    }
}

package app.account;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.session.SessionManager;

/**
 * The binding's root must be a LinearLayout, or the cast in the constructor throws.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final SessionManager binding;

    public ItemViewHolder(SessionManager binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}

/*
 * Wraps a MetaViewHolder as a RecyclerView view holder over that holder's view, and carries an
 * enabled flag fixed when it is built.
 */
package app.privilor;

import app.player.MetaViewHolder;

public final class ConfigHolder
        extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MetaViewHolder config;
    public final boolean enabled;

    public ConfigHolder(MetaViewHolder config, boolean enabled) {
        super(config.view);
        this.config = config;
        this.enabled = enabled;
    }
}

package app.channels;

import android.content.DialogInterface;

import app.sync.Choice;

import java.util.List;

/**
 * The row click of app.sync.DialogFactory's choice list (kind 3): the chosen row runs its
 * Choice's action.
 */
public final class ChannelAdapter implements DialogInterface.OnClickListener {
    public final int kind;
    public final List choices;

    public ChannelAdapter(int kind, List choices) {
        this.kind = kind;
        this.choices = choices;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((Choice) this.choices.get(which)).onSelect.invoke();
    }
}

/*
 * Whenever a row of the multi-choice list is clicked, copies that row's checked state into the
 * repository's shared boolean array.
 */
package app.sync;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.epg.EpgRepository;

public final class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    public final EpgRepository epgRepository;
    public final ListView listView;

    public ChoiceItemClickListener(EpgRepository epgRepository, ListView listView) {
        this.epgRepository = epgRepository;
        this.listView = listView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The list has already toggled the row by the time this runs, so the array slot at the
        // clicked position ends up matching what is shown. The array must be at least as long as
        // the list.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.listView, "$this_apply");
        ((boolean[]) this.epgRepository.checked)[position] = this.listView.isItemChecked(position);
    }
}

package com.dralera.client.ui.itv;

import android.view.View;

/** Case 3 (default) of the R8-merged app.account.ActionClickListener, moved out: a click on a catch-up list row. */
public final class CatchupItemClick implements View.OnClickListener {
    public final int index;
    public final Object target;

    public CatchupItemClick(Object obj, int index) {
        this.target = obj;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        CatchupItemAdapter catchupItemAdapter = (CatchupItemAdapter) this.target;
        // The index is stored before the refresh so rebinding shows the new selection,
        // and the callback receives the same index.
        int selectedIndex = catchupItemAdapter.selectedIndex = this.index;
        catchupItemAdapter.notifyDataSetChanged();
        catchupItemAdapter.onItemSelected.invoke(Integer.valueOf(selectedIndex));
    }
}

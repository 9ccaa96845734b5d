package app.vod.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendar;

/**
 * Kind 2 of the R8-merged VodItemDecoration, moved out: material's MaterialCalendar year-grid
 * decoration (library internals: datepicker.A_2/C_2, MaterialCalendar.access$200). It cannot compile
 * against the public library, which already holds it, so this file stays out of the build.
 */
public final class CalendarItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
    public final int kind;
    public final Object owner;

    @Override
    public void onDraw(android.graphics.Canvas canvas, RecyclerView view, RecyclerView.State state) {
        switch (kind) {
            case 2:
                if (view.getAdapter() instanceof com.google.android.material.datepicker.C_2
                        && view.getLayoutManager() instanceof GridLayoutManager) {
                com.google.android.material.datepicker.C_2 adapter = (com.google.android.material.datepicker.C_2) view.getAdapter();
                GridLayoutManager layoutManager = (GridLayoutManager) view.getLayoutManager();
                MaterialCalendar.access$200((MaterialCalendar) owner);
                throw null;
            }
            return;
            default:
                return;
        }
    }

    public CalendarItemDecoration(MaterialCalendar calendar) {
        super();
        this.kind = 2;
        this.owner = calendar;
        com.google.android.material.datepicker.A_2.d(null);
        com.google.android.material.datepicker.A_2.d(null);
    }
}

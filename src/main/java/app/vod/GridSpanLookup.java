/*
 * Decides span sizes and column indexes for a grid: mode 0 gives the first two positions 2 spans
 * and every later one 1, and other modes give every position 1.
 */
package app.vod;

public final class GridSpanLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    public final int mode;

    public GridSpanLookup(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (mode) {
            case 0:
                return position >= 2 ? 1 : 2;
            default:
                return 1;
        }
    }

    @Override
    public int getSpanIndex(int position, int spanCount) {
        switch (mode) {
            case 1:
                // Mode 1 takes the column straight from the position, e.g. position 7 with 3 spans
                // is column 1.
                return position % spanCount;
            default:
                return super.getSpanIndex(position, spanCount);
        }
    }
}

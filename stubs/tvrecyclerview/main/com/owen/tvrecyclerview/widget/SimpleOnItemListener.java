package com.owen.tvrecyclerview.widget;

import android.view.View;

/** Stand-in for the TV RecyclerView library's listener adapter: every callback does nothing. */
public class SimpleOnItemListener implements TvRecyclerView.OnItemListener {

    @Override
    public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public void onItemClick(TvRecyclerView parent, View itemView, int position) {
    }

    @Override
    public boolean onLongItemClick(TvRecyclerView parent, View itemView, int position) {
        return false;
    }
}

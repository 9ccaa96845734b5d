/*
 * Routes a tap on a song row to the adapter's callbacks, passing the song captured at bind time.
 * Action 0 calls onFavoriteClick, and any other action calls onRowClick.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

import app.api.model.KtvSong;

public final class SongClickListener implements View.OnClickListener {
    public final int action;
    public final SongAdapter adapter;
    public final KtvSong song;

    public SongClickListener(SongAdapter songAdapter, KtvSong ktvSong, int i) {
        this.action = i;
        this.adapter = songAdapter;
        this.song = ktvSong;
    }

    @Override
    public final void onClick(View view) {
        // The callbacks are read from the adapter when the tap happens, not stored in this
        // listener.
        switch (this.action) {
            case 0:
                SongAdapter songAdapter = this.adapter;
                KtvSong ktvSong = this.song;
                songAdapter.onFavoriteClick.invoke(ktvSong);
                return;
            default:
                SongAdapter songAdapter2 = this.adapter;
                KtvSong ktvSong2 = this.song;
                songAdapter2.onRowClick.invoke(ktvSong2);
                return;
        }
    }
}

package com.dralera.client.ui.ktv;

/** Focuses row [position] of a KTV list panel once posted (case 9 of the merged app.playback.PositionedAction). */
public final class KtvPanelFocusTask implements Runnable {
    public final KtvListPanel panel;
    public final int position;

    public KtvPanelFocusTask(KtvListPanel panel, int position) {
        this.panel = panel;
        this.position = position;
    }

    @Override
    public void run() {
        Object obj = panel;
        int i = position;
        ((KtvListPanel) obj).focusItem(i);
    }
}

package com.dralera.client.ui.ktv;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;


/**
 * KtvPanel's title line while the panel is active: the clock (time monitor on) and the network
 * speed (network monitor on), joined by two spaces, every second while anything shows. Case 11 of
 * the R8-merged TaskRunner, moved out (that class stays out, see its line).
 */
public final class KtvPanelClockTask implements Runnable {
    public final KtvPanel panel;

    public KtvPanelClockTask(KtvPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        if (!panel.isActive) {
            return;
        }
        ArrayList<String> parts = new ArrayList<>();
        if (panel.settings.timeMonitorEnabled) {
            parts.add(panel.timeFormat.format(new Date()));
        }
        if (panel.settings.networkMonitorEnabled) {
            parts.add(panel.progress.getSpeedText());
        }
        TextView titleView = panel.titleView;
        titleView.setText(String.join("  ", parts));
        titleView.setVisibility(parts.isEmpty() ? 8 : 0);
        if (!parts.isEmpty()) {
            panel.mainHandler.postDelayed(this, 1000L);
        }
    }
}

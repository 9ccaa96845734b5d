/*
 * Implements a one-argument Kotlin function that takes a Boolean and replaces the KtvPanel's
 * settings with a new MonitorSnapshot made by MonitorSnapshot.copy from the current one. The
 * action code decides which argument slot of copy receives the value and which int is passed last.
 */
package com.dralera.client.ui.ktv;

import app.playback.MonitorSnapshot;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SettingsToggleHandler extends Lambda implements Function1 {
    public final int action;
    public final KtvPanel panel;

    public SettingsToggleHandler(KtvPanel ktvPanel, int i) {
        super(1);
        this.action = i;
        this.panel = ktvPanel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                KtvPanel ktvPanel = this.panel;
                // The snapshot is replaced rather than changed in place, so any earlier reference
                // to panel.settings still points to the previous object.
                ktvPanel.settings = MonitorSnapshot.copy(ktvPanel.settings, false, zBooleanValue, false, 5);
                return Unit.INSTANCE;
            case 1:
                boolean zBooleanValue2 = ((Boolean) obj).booleanValue();
                KtvPanel ktvPanel2 = this.panel;
                ktvPanel2.settings = MonitorSnapshot.copy(ktvPanel2.settings, zBooleanValue2, false, false, 6);
                return Unit.INSTANCE;
            default:
                boolean zBooleanValue3 = ((Boolean) obj).booleanValue();
                KtvPanel ktvPanel3 = this.panel;
                // The default action passes the negated value, so checking the box puts false into
                // that slot.
                ktvPanel3.settings = MonitorSnapshot.copy(ktvPanel3.settings, false, false, !zBooleanValue3, 3);
                return Unit.INSTANCE;
        }
    }
}

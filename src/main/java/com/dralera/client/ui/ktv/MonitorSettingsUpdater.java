/*
 * Implements the one-argument setters that write a toggled Boolean into the KtvMenuPanel's
 * PlayerUiSettings, with the constructor index choosing which of the three values changes. Each
 * call replaces the panel's state with a new copy rather than changing it in place.
 */
package com.dralera.client.ui.ktv;

import common.PlayerUiSettings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MonitorSettingsUpdater extends Lambda implements Function1 {
    public final int index;
    public final KtvMenuPanel panel;

    public MonitorSettingsUpdater(KtvMenuPanel ktvMenuPanel, int i) {
        super(1);
        this.index = i;
        this.panel = ktvMenuPanel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                KtvMenuPanel ktvMenuPanel = this.panel;
                // Mask 5 (binary 101) marks the first and third arguments as defaulted, so those
                // are copied from the current state and only the second takes the new value.
                ktvMenuPanel.state = PlayerUiSettings.copyWith$default(ktvMenuPanel.state, false, booleanValue, false, 5);
                return Unit.INSTANCE;
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                KtvMenuPanel ktvMenuPanel2 = this.panel;
                // Mask 6 (binary 110) keeps the second and third values and sets only the first.
                ktvMenuPanel2.state = PlayerUiSettings.copyWith$default(ktvMenuPanel2.state, booleanValue2, false, false, 6);
                return Unit.INSTANCE;
            default:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                KtvMenuPanel ktvMenuPanel3 = this.panel;
                // Mask 3 (binary 011) keeps the first two values; the third is stored inverted, so
                // a checked switch sets it to false.
                ktvMenuPanel3.state = PlayerUiSettings.copyWith$default(ktvMenuPanel3.state, false, false, !booleanValue3, 3);
                return Unit.INSTANCE;
        }
    }
}

package com.dralera.client.ui.ktv;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * A click on an action row of KtvPanel runs the row's action, then refreshes every row. Case 25 of
 * the R8-merged ClickDispatcher2, moved out (that class stays out, see its line).
 */
public final class KtvPanelRowClick implements View.OnClickListener {
    public final Function0 click;
    public final KtvPanel panel;

    public KtvPanelRowClick(Function0 click, KtvPanel panel) {
        this.click = click;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        click.invoke();
        for (Object row : panel.rows) {
            ((Function0) row).invoke();
        }
    }
}

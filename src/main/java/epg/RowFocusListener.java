/*
 * Restyles a program row whenever its focus changes. It decides whether the row counts as
 * highlighted, applies text colors through the adapter's bindTextColors with the program's
 * catchupable flag, and then shows or hides the row's selection indicator.
 */
package epg;

import android.view.View;

import app.api.model.EpgProgram;
import kotlin.jvm.internal.Intrinsics;

public final class RowFocusListener implements View.OnFocusChangeListener {
    public final TimeSlotAdapter adapter;
    public final int position;
    public final ProgramRowHolder holder;
    public final EpgProgram program;
    public final boolean retainBackgroundOnBlur;

    public RowFocusListener(TimeSlotAdapter timeSlotAdapter, int i, ProgramRowHolder programRowHolder, EpgProgram epgProgram, boolean z) {
        this.adapter = timeSlotAdapter;
        this.position = i;
        this.holder = programRowHolder;
        this.program = epgProgram;
        this.retainBackgroundOnBlur = z;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        TimeSlotAdapter timeSlotAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(timeSlotAdapter, "this$0");
        ProgramRowHolder programRowHolder = this.holder;
        Intrinsics.checkNotNullParameter(programRowHolder, "$h");
        EpgProgram epgProgram = this.program;
        Intrinsics.checkNotNullParameter(epgProgram, "$p");
        // With keyNavigation on, the indicator shows only on the cursor row. Otherwise it shows
        // while the row is focused, and after the row loses focus only if retainBackgroundOnBlur
        // is set.
        boolean showIndicator = true;
        boolean selectable = timeSlotAdapter.keyNavigation;
        // In selectable mode the highlighted row follows the selected position, not focus
        if (selectable) {
            z = this.position == timeSlotAdapter.cursorPosition;
        }
        TimeSlotAdapter.bindTextColors(programRowHolder, z, epgProgram.catchupable);
        if (selectable) {
            showIndicator = z;
        } else if (!this.retainBackgroundOnBlur && !z) {
            showIndicator = false;
        }
        // 8 is View.GONE and 0 is View.VISIBLE, and transparentBackground hides the indicator in
        // every case. For example, with keyNavigation off, retain false and focus lost, the result
        // is GONE.
        programRowHolder.binding.selectionIndicator.setVisibility(timeSlotAdapter.transparentBackground || !showIndicator ? 8 : 0);
        // Skips drawable state animations, so the row shows its new state at once.
        view.jumpDrawablesToCurrentState();
    }
}

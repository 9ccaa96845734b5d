/*
 * Click listener for a program row that passes the row holder, a position and the program to the
 * adapter's selectSlot. The kind value is stored and switched on, but every branch performs the
 * same null checks and the same call, so kind does not change the outcome.
 */
package epg;

import android.view.View;

import app.api.model.EpgProgram;
import kotlin.jvm.internal.Intrinsics;

public final class RowClickListener implements View.OnClickListener {

    private final int kind;
    public final ProgramRowHolder holder;
    public final EpgProgram program;
    public final TimeSlotAdapter adapter;
    /**
     * Captured when the listener is built; selectSlot receives this value rather than the holder's
     * adapter position at click time.
     */
    public final int position;

    /**
     * Argument order differs from field order: adapter, holder, position, program, then kind last.
     */
    public RowClickListener(TimeSlotAdapter timeSlotAdapter, ProgramRowHolder programRowHolder, int i, EpgProgram epgProgram, int i2) {
        this.kind = i2;
        this.adapter = timeSlotAdapter;
        this.holder = programRowHolder;
        this.position = i;
        this.program = epgProgram;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Each captured value is checked for null before selectSlot runs; a null throws
                // with the named parameter and nothing is selected.
                TimeSlotAdapter timeSlotAdapter = this.adapter;
                Intrinsics.checkNotNullParameter(timeSlotAdapter, "this$0");
                ProgramRowHolder programRowHolder = this.holder;
                Intrinsics.checkNotNullParameter(programRowHolder, "$h");
                EpgProgram epgProgram = this.program;
                Intrinsics.checkNotNullParameter(epgProgram, "$p");
                timeSlotAdapter.selectSlot(programRowHolder, this.position, epgProgram);
                return;
            case 1:
                TimeSlotAdapter timeSlotAdapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(timeSlotAdapter2, "this$0");
                ProgramRowHolder programRowHolder2 = this.holder;
                Intrinsics.checkNotNullParameter(programRowHolder2, "$h");
                EpgProgram epgProgram2 = this.program;
                Intrinsics.checkNotNullParameter(epgProgram2, "$p");
                timeSlotAdapter2.selectSlot(programRowHolder2, this.position, epgProgram2);
                return;
            case 2:
                TimeSlotAdapter timeSlotAdapter3 = this.adapter;
                Intrinsics.checkNotNullParameter(timeSlotAdapter3, "this$0");
                ProgramRowHolder programRowHolder3 = this.holder;
                Intrinsics.checkNotNullParameter(programRowHolder3, "$h");
                EpgProgram epgProgram3 = this.program;
                Intrinsics.checkNotNullParameter(epgProgram3, "$p");
                timeSlotAdapter3.selectSlot(programRowHolder3, this.position, epgProgram3);
                return;
            case 3:
                TimeSlotAdapter timeSlotAdapter4 = this.adapter;
                Intrinsics.checkNotNullParameter(timeSlotAdapter4, "this$0");
                ProgramRowHolder programRowHolder4 = this.holder;
                Intrinsics.checkNotNullParameter(programRowHolder4, "$h");
                EpgProgram epgProgram4 = this.program;
                Intrinsics.checkNotNullParameter(epgProgram4, "$p");
                timeSlotAdapter4.selectSlot(programRowHolder4, this.position, epgProgram4);
                return;
            default:
                TimeSlotAdapter timeSlotAdapter5 = this.adapter;
                Intrinsics.checkNotNullParameter(timeSlotAdapter5, "this$0");
                ProgramRowHolder programRowHolder5 = this.holder;
                Intrinsics.checkNotNullParameter(programRowHolder5, "$h");
                EpgProgram epgProgram5 = this.program;
                Intrinsics.checkNotNullParameter(epgProgram5, "$p");
                timeSlotAdapter5.selectSlot(programRowHolder5, this.position, epgProgram5);
                return;
        }
    }
}

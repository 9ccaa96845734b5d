package com.dralera.client.ui.itv;

import android.view.View;
import android.widget.Toast;

import app.api.model.Channel;
import app.api.model.EpgProgram;
import app.content.CatchupTarget;
import app.playback.PlaybackLauncher;

import kotlin.jvm.internal.Intrinsics;

/** Case 17 of the R8-merged app.playback.ClickDispatcher2, moved out: a click on a catch-up programme row. */
public final class CatchupProgramClick implements View.OnClickListener {
    public final Object receiver;
    public final Object argument;

    public CatchupProgramClick(EpgProgram receiver, CorexCatchupActivity argument) {
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        EpgProgram program = (EpgProgram)this.receiver;
        Intrinsics.checkNotNullParameter(program, "$item");
        CorexCatchupActivity activity = (CorexCatchupActivity)this.argument;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A program that is not catchupable only shows a short toast, and no player is
        // launched.
        if (!program.catchupable) {
            Toast.makeText(activity, 2131951678, 0).show();
            return;
        }

        Channel channel = activity.selectedChannel;
        // With no selected channel the click does nothing, even for a catchupable program.
        if (channel == null) {
            return;
        }

        long channelId = channel.id;
        long programId = program.id;
        CatchupTarget catchupTarget = new CatchupTarget(channelId, programId);
        // The title uses the selected channel's name first. If that name is null, it falls
        // back to the program title.
        channel = activity.selectedChannel;
        String title;
        if (channel != null) {
            title = channel.name;
        } else {
            title = null;
        }

        if (title == null) {
            title = program.title;
        }

        // 131056 is the default-argument mask: only the first three arguments are given.
        PlaybackLauncher.launchPlayer(null, activity, catchupTarget, title, null, null, false, null, false, 0L, null, false, null, null, null, null, null,
                131056);
        return;
    }
}

package completion;

import android.content.BroadcastReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Done-callback of an asynchronous broadcast (written from its one use, kind 20 in
 * VoiceCommandReceiver): finishes the PendingResult that goAsync() kept open.
 */
public final class ResultCallback extends Lambda implements Function0 {
    public final int kind;
    public final Object target;

    public ResultCallback(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        ((BroadcastReceiver.PendingResult) this.target).finish();
        return Unit.INSTANCE;
    }
}

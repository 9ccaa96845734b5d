/*
 * Coroutine body that recreates the activity ActivityTracker reports as current, but only when it
 * is an instance of the stored class. It returns Unit when a recreate happened, and null when
 * there is no current activity or it is of another type, so callers can tell the two apart.
 */
package app.auth.tasks;

import android.app.Activity;

import app.common.ActivityTracker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

public final class RecreateActivityTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Class $activityClass;

    public RecreateActivityTask(Class cls, Continuation continuation) {
        super(2, continuation);
        this.$activityClass = cls;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        CoroutineScope scope = (CoroutineScope) obj;
        return ((RecreateActivityTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RecreateActivityTask(this.$activityClass, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Activity activity = ActivityTracker.currentActivity();
        // Stays null when no activity of the requested class was recreated.
        Unit result = null;
        if (activity != null) {
            Class cls = this.$activityClass;
            // isInstance also accepts subclasses of the stored class; a non-matching activity is
            // set to null, which skips the recreate.
            if (!cls.isInstance(activity)) {
                activity = null;
            }
            if (activity != null) {
                activity.recreate();
                result = Unit.INSTANCE;
            }
        }
        return result;
    }
}

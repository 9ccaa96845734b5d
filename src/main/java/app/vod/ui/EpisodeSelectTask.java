package app.vod.ui;

import app.api.model.VodEpisode;
import app.privilor.DispatchLambda;
import app.playback.ViewActionTask;

import com.dralera.client.ui.vod.VodDetailActivity;

import image.loader.CancelListenerAction;
import image.loader.DeliverValueAction;
import image.loader.RequestState;
import image.loader.ResultCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Kind 0 selects and plays an episode; any other kind runs a load task and dispatches
 * its value or its failure unless the request was cancelled.
 */
public final class EpisodeSelectTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object lookup;
    public final Object target;
    public final Object extra;

    public EpisodeSelectTask(Object owner, Object payload, Serializable lookup, Object target, Serializable extra, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.lookup = lookup;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Kind decides how the five Object fields are cast. Fields of mismatched types fail here with
     * a ClassCastException.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                VodEpisode vodEpisode = (VodEpisode) this.payload;
                Long episodeId = vodEpisode.id;
                VodDetailActivity vodDetailActivity = (VodDetailActivity) this.owner;
                // This is recorded first, so it stays set even if the highlight or playEpisode
                // throws.
                vodDetailActivity.selectedEpisodeId = episodeId;
                // An episode missing from the lookup keeps the current range index instead of
                // switching ranges.
                Integer rangeIndex = (Integer) ((HashMap) this.lookup).get(vodEpisode.id);
                VodDetailActivity.renderEpisodeRows$applyRangeHighlight(vodDetailActivity, (List) this.target, (ArrayList) this.extra, rangeIndex != null ? rangeIndex.intValue() : vodDetailActivity.selectedEpisodeRangeIndex);
                vodDetailActivity.playEpisode(vodEpisode);
                return kotlin.Unit.INSTANCE;
            default:
                // Cancellation is checked only once, before the work runs. Cancelling during the
                // work does not stop it, which is why each dispatch below carries the request
                // state.
                if (!((RequestState) this.owner).cancelled) {
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.payload;
                    Object outcome;
                    try {
                        outcome = function0.b();
                    } catch (Throwable t) {
                        outcome = kotlin.ResultKt.createFailure(t);
                    }
                    kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.lookup;
                    kotlin.jvm.functions.Function1 function12 = (kotlin.jvm.functions.Function1) this.target;
                    RequestState requestState = (RequestState) this.owner;
                    if (!(outcome instanceof J3.f_2)) {
                        DeliverValueAction deliverValueAction = new DeliverValueAction((ResultCallback) function1, outcome, 1);
                        CancelListenerAction listener = new CancelListenerAction(requestState, deliverValueAction, 1);
                        ((DispatchLambda) function12).c(listener);
                    }
                    kotlin.jvm.functions.Function1 function13 = (kotlin.jvm.functions.Function1) this.extra;
                    kotlin.jvm.functions.Function1 function14 = (kotlin.jvm.functions.Function1) this.target;
                    RequestState requestState2 = (RequestState) this.owner;
                    Throwable failure = J3.g_2.a(outcome);
                    if (failure != null) {
                        ViewActionTask viewActionTask = new ViewActionTask((ResultCallback) function13, 8, failure);
                        CancelListenerAction listener2 = new CancelListenerAction(requestState2, viewActionTask, 1);
                        ((DispatchLambda) function14).c(listener2);
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}

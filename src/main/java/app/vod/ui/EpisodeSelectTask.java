/*
 * Runs one of two deferred actions from b(), picked by the kind given to the constructor. The five
 * Object fields are cast to whatever that kind expects. Kind 0 records the chosen episode on the
 * detail activity, recomputes the episode range highlight and starts playback. Other kinds run a
 * supplied loader and hand its outcome to callbacks, each wrapped in a CancelListenerAction and
 * posted through the dispatcher held in target. Nothing is posted once the RequestState is marked
 * cancelled.
 */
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
public final class EpisodeSelectTask extends X3.i implements W3.a_2 {
    public final int kind;
    /**
     * owner is the VodDetailActivity for kind 0 and the RequestState for other kinds. The
     * remaining fields change meaning the same way, so a constructor call whose values do not
     * match its kind fails only at the casts inside b().
     */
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

    @Override
    public final Object b() {
        switch (this.kind) {
            case 0:
                VodEpisode vodEpisode = (VodEpisode) this.payload;
                Long episodeId = vodEpisode.id;
                VodDetailActivity vodDetailActivity = (VodDetailActivity) this.owner;
                vodDetailActivity.selectedEpisodeId = episodeId;
                // lookup maps episode ids to range indexes. An id missing from the map falls back
                // to the activity's current selectedEpisodeRangeIndex, e.g. an unmapped id while
                // range 2 is selected keeps range 2 highlighted.
                Integer rangeIndex = (Integer) ((HashMap) this.lookup).get(vodEpisode.id);
                VodDetailActivity.renderEpisodeRows$applyRangeHighlight(vodDetailActivity, (List) this.target, (ArrayList) this.extra, rangeIndex != null ? rangeIndex.intValue() : vodDetailActivity.selectedEpisodeRangeIndex);
                vodDetailActivity.playEpisode(vodEpisode);
                return J3.l_2.a;
            default:
                if (!((RequestState) this.owner).cancelled) {
                    W3.a_2 function0 = (W3.a_2) this.payload;
                    Object outcome;
                    // Any Throwable from the loader is caught here and turned into the outcome
                    // value, so b() itself never throws because of the loader.
                    try {
                        outcome = function0.b();
                    } catch (Throwable t) {
                        outcome = X3.h_2.m(t);
                    }
                    W3.l_2 function1 = (W3.l_2) this.lookup;
                    W3.l_2 function12 = (W3.l_2) this.target;
                    RequestState requestState = (RequestState) this.owner;
                    // The value check and the failure check are independent tests on the same
                    // outcome rather than an if/else. Each posts its own wrapped action through
                    // the DispatchLambda held in target, with the same RequestState.
                    if (!(outcome instanceof J3.f_2)) {
                        DeliverValueAction deliverValueAction = new DeliverValueAction((ResultCallback) function1, outcome, 1);
                        CancelListenerAction listener = new CancelListenerAction(requestState, deliverValueAction, 1);
                        ((DispatchLambda) function12).c(listener);
                    }
                    W3.l_2 function13 = (W3.l_2) this.extra;
                    W3.l_2 function14 = (W3.l_2) this.target;
                    RequestState requestState2 = (RequestState) this.owner;
                    Throwable failure = J3.g_2.a(outcome);
                    if (failure != null) {
                        ViewActionTask viewActionTask = new ViewActionTask((ResultCallback) function13, 8, failure);
                        CancelListenerAction listener2 = new CancelListenerAction(requestState2, viewActionTask, 1);
                        ((DispatchLambda) function14).c(listener2);
                    }
                }
                return J3.l_2.a;
        }
    }
}

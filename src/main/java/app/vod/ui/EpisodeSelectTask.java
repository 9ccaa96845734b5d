package app.vod.ui;

import app.privilor.DispatchLambda;
import app.playback.ViewActionTask;
import image.loader.CancelListenerAction;
import image.loader.DeliverValueAction;
import image.loader.RequestState;
import image.loader.ResultCallback;

import app.api.model.VodEpisode;

import com.dralera.client.ui.vod.VodDetailActivity;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Selects and plays an episode (the image loader's kind stands in image.loader.RequestRunTask).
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
            default:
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
        }
    }
}

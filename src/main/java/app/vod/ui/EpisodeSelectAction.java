/*
 * No-argument function that selects an episode on the detail screen and plays it. It records the
 * episode id as selected, highlights the episode's range tab, then starts playback. The
 * id-to-range map and the two lists are captured at construction and passed to applyRangeHighlight
 * unchanged.
 */
package app.vod.ui;

import app.api.model.VodEpisode;

import com.dralera.client.ui.vod.VodDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Kind 0 of the R8-merged app.vod.ui.EpisodeSelectTask, moved out: selects an episode of the detail and plays it. */
public final class EpisodeSelectAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Object owner;
    public final Object payload;
    public final Object lookup;
    public final Object target;
    public final Object extra;

    public EpisodeSelectAction(VodDetailActivity owner, VodEpisode payload, HashMap lookup, List target, ArrayList extra) {
        super(0);
        this.owner = owner;
        this.payload = payload;
        this.lookup = lookup;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        VodEpisode vodEpisode = (VodEpisode) this.payload;
        Long episodeId = vodEpisode.id;
        VodDetailActivity vodDetailActivity = (VodDetailActivity) this.owner;
        vodDetailActivity.selectedEpisodeId = episodeId;
        // The range index is looked up by episode id. An absent id falls back to the activity's
        // current selectedEpisodeRangeIndex, keeping the present tab. Example: a map {7 → 2} and
        // episode id 7 give index 2.
        Integer rangeIndex = (Integer) ((HashMap) this.lookup).get(vodEpisode.id);
        vodDetailActivity.applyRangeHighlight((List) this.target, (ArrayList) this.extra, rangeIndex != null ? rangeIndex.intValue() : vodDetailActivity.selectedEpisodeRangeIndex);
        vodDetailActivity.playEpisode(vodEpisode);
        return kotlin.Unit.INSTANCE;
    }
}

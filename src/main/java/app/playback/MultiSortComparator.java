/*
 * Implements four comparison orders in one class, chosen by kind, where the meaning of target and
 * extra depends on kind. The orders are a tie-break on request readings, a search match rank over
 * title initials, a descending score against a reference item, and a label order for resolved
 * activities.
 */
package app.playback;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.api.model.VodItem;
import app.playback.telemetry.MediaRequestReading;

import com.dralera.client.ui.search.SearchActivity;

import ranking.ScoredItem;
import scoring.ScoreCalculator;
import text.ChannelLabelFormatter;

import java.util.Comparator;
import java.util.List;
import kotlin.comparisons.ComparisonsKt;

public final class MultiSortComparator implements Comparator {
    public final int kind;
    public final Object extra;
    public final Object target;

    /**
     * Arguments are (target, kind, extra). The second constructor fixes kind 2 and stores the
     * calculator as extra and the reference item as target.
     */
    public MultiSortComparator(Object obj, int i6, Object obj_1) {
        this.kind = i6;
        this.target = obj;
        this.extra = obj_1;
    }

    public MultiSortComparator(ScoreCalculator scoreCalculator, ScoredItem scoredItem) {
        this.kind = 2;
        this.extra = scoreCalculator;
        this.target = scoredItem;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj_1) {
        switch (this.kind) {
            case 0:
                // Kind 0 defers to the wrapped comparator and compares readings only on a tie. The
                // right-hand key is passed first, so ties sort descending: with extra null the key
                // is id, else startedAtMs, and ids 4 and 9 put 9 first.
                int prev = ((Comparator) this.target).compare(obj, obj_1);
                if (prev == 0) {
                    kotlin.Pair it_1 = (kotlin.Pair) obj_1;
                    List list = (List) this.extra;
                    Long lUnbox = list == null ? ((MediaRequestReading) it_1.getSecond()).id : ((MediaRequestReading) it_1.getSecond()).startedAtMs;
                    kotlin.Pair it = (kotlin.Pair) obj;
                    return ComparisonsKt.compareValues(lUnbox, list == null ? ((MediaRequestReading) it.getSecond()).id : ((MediaRequestReading) it.getSecond()).startedAtMs);
                }
                return prev;
            case 1:
                String title = ((VodItem) obj).title;
                SearchActivity activity = (SearchActivity) this.target;
                // Kind 1 ranks both titles' initials against the keyword with matchRank and sorts
                // the lower rank first; the initials are rebuilt on every comparison.
                String initials = activity.buildTitleInitials(title);
                String keyword_1 = (String) this.extra;
                return ComparisonsKt.compareValues(ChannelLabelFormatter.matchRank(initials, keyword_1), ChannelLabelFormatter.matchRank(activity.buildTitleInitials(((VodItem) obj_1).title), keyword_1));
            case 2:
                ScoredItem item = (ScoredItem) obj;
                ScoredItem item_1 = (ScoredItem) obj_1;
                ScoreCalculator calculator = (ScoreCalculator) this.extra;
                ScoredItem reference = (ScoredItem) this.target;
                float firstScore = calculator.score(item, reference);
                // Kind 2 compares the second score to the first, so higher scores sort first;
                // Float.compare places NaN above every value, so a NaN score sorts first.
                return Float.compare(calculator.score(item_1, reference), firstScore);
            default:
                ResolveInfo ac = (ResolveInfo) obj;
                PackageManager packageManager = (PackageManager) this.extra;
                // The default kind loads each app label with the PackageManager in extra and
                // orders the two strings with the comparator in target; labels are reloaded on
                // every comparison.
                String aLabel = ac.loadLabel(packageManager).toString();
                ResolveInfo bc = (ResolveInfo) obj_1;
                String bLabel = bc.loadLabel(packageManager).toString();
                return ((Comparator) this.target).compare(aLabel, bLabel);
        }
    }
}

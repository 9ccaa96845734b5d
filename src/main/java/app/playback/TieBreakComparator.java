/*
 * Comparator that wraps a delegate and, depending on kind, either adds a tie-break key or applies
 * the delegate to one field. Kinds 0, 3, 4 and anything above 4 compare whole objects with the
 * delegate, then break ties by request id, VOD title, person bucket name or episode number. Kinds
 * 1 and 2 both compare channels by channelNo alone. The element type each kind casts to must match
 * the collection being sorted.
 */
package app.playback;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;
import app.api.model.Channel;
import app.api.model.VodEpisode;
import app.api.model.VodItem;
import app.privilor.PersonBucket;
import app.playback.telemetry.MediaRequestReading;

public final class TieBreakComparator implements Comparator {
    public final int kind;
    public final Comparator delegate;

    public TieBreakComparator(Comparator comparator, int kind) {
        this.kind = kind;
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0: {
                // Each element is a Pair whose second value is a MediaRequestReading. Passing obj2
                // before obj into compareValues is what reverses the id order.
                int compare = delegate.compare(obj, obj2);
                // Ties are ordered by descending request id.
                return compare == 0
                        ? ComparisonsKt.compareValues(Long.valueOf(((MediaRequestReading) ((Pair) obj2).getSecond()).id),
                        Long.valueOf(((MediaRequestReading) ((Pair) obj).getSecond()).id)) : compare;
            }
            case 1: {
                // Here the delegate receives channel numbers, not channels, so it must compare
                // that field's type.
                return delegate.compare(((Channel) obj).channelNo, ((Channel) obj2).channelNo);
            }
            case 2: {
                return delegate.compare(((Channel) obj).channelNo, ((Channel) obj2).channelNo);
            }
            case 3: {
                int compare = delegate.compare(obj, obj2);
                // compareValues places a null title before any non-null one.
                return compare == 0 ? ComparisonsKt.compareValues(((VodItem) obj).title, ((VodItem) obj2).title) : compare;
            }
            case 4: {
                int compare = delegate.compare(obj, obj2);
                return compare == 0 ? ComparisonsKt.compareValues(((PersonBucket) obj).name, ((PersonBucket) obj2).name) : compare;
            }
            default: {
                int compare = delegate.compare(obj, obj2);
                // Episode numbers break ties in ascending order, so episodes the delegate ranks
                // equal come out as 1, 2, 3.
                return compare == 0
                        ? ComparisonsKt.compareValues(Integer.valueOf(((VodEpisode) obj).episode), Integer.valueOf(((VodEpisode) obj2).episode))
                        : compare;
            }
        }
    }
}

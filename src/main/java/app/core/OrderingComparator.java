/*
 * Orders objects in one of 29 ways, picked by an integer fixed when the comparator is built.
 * compare switches on that key and casts both arguments to the type that case expects, so each
 * instance must only be used on matching elements or a ClassCastException follows. Most cases
 * order a sortIndex field; some swap the arguments to sort descending (scores, priorities,
 * timestamps). Case 0 orders views by Z and case 28 uses several keys. Keys with no case never
 * return a value.
 */
package app.core;

import app.emoji.EmojiCandidate;

import app.view.ViewApi21;
import app.view.ViewCompatState;

import android.os.Build;
import android.view.View;

import com.dralera.client.ui.ktv.KtvEntry;
import com.dralera.client.ui.ktv.MetaTextArgs;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Comparator;

import app.model.PlaybackUiListener;
import app.model.CatalogEntry;
import app.model.ClockTicker;
import app.model.BundleInfo;
import app.model.EpgProgram;

import app.media.request.MediaRequest;

import app.sqlite.DbUtils;

import app.comparison.Comparisons;
import kotlin.comparisons.ComparisonsKt;

import app.layout.PositionedItem;

import app.recycler.PlayerEngine;
import app.recycler.RecyclerTask;

public final class OrderingComparator implements Comparator {
    /**
     * Final, so an instance's ordering never changes; any value other than 0 to 28 reaches the
     * default branch.
     */
    public final int sortKey;

    public OrderingComparator(int sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public final int compare(Object left, Object right) {
        // result starts at -1, which is what case 0 returns when the first view has the higher Z.
        int distanceDiff = 0;
        int result = -1;
        float firstZ;
        switch (this.sortKey) {
            case 0:
                View view = (View) left;
                View view2 = (View) right;
                Method method = ViewCompatState.reflectiveMethod;
                // Z is only read on API 21 and up; below that both values are 0, so every pair of
                // views compares equal.
                if (Build.VERSION.SDK_INT >= 21) {
                    firstZ = ViewApi21.getZ(view);
                } else {
                    firstZ = 0.0f;
                }
                float secondZ = Build.VERSION.SDK_INT >= 21 ? ViewApi21.getZ(view2) : 0.0f;
                // Higher Z sorts first: Z 4 against 2 keeps -1, 2 against 4 gives 1, and equal
                // values give 0; a NaN fails both tests and also gives 0.
                if (!(firstZ > secondZ)) {
                    if (firstZ < secondZ) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            case 1:
                // Ascending position: 3 against 7 gives -4, so the item at position 3 comes first.
                return ((PositionedItem) left).position - ((PositionedItem) right).position;
            case 2:
                // Oldest file first; File.lastModified reports 0 for a file that does not exist,
                // so such files sort ahead of the rest.
                return ComparisonsKt.compareValues(((File) left).lastModified(), ((File) right).lastModified());
            case 3:
                // Cases 3 to 15, 17, 21, 22, 25 and 26 pass left before right, keeping
                // compareValues' own order of sortIndex; cases 18, 19 and 24 swap the arguments to
                // reverse it.
                return Comparisons.compareValues(((CatalogEntry) left).sortIndex, ((CatalogEntry) right).sortIndex);
            case 4:
                return Comparisons.compareValues(((PlaybackUiListener) left).sortIndex, ((PlaybackUiListener) right).sortIndex);
            case 5:
                return Comparisons.compareValues(((EpgProgram) left).sortIndex, ((EpgProgram) right).sortIndex);
            case 6:
                return Comparisons.compareValues(((ClockTicker) left).sortIndex, ((ClockTicker) right).sortIndex);
            case 7:
                return Comparisons.compareValues(((BundleInfo) left).sortIndex, ((BundleInfo) right).sortIndex);
            case 8:
                return Comparisons.compareValues(((app.model.NoticeMessage) left).sortIndex, ((app.model.NoticeMessage) right).sortIndex);
            case 9:
                return Comparisons.compareValues(((BundleInfo) left).sortIndex, ((BundleInfo) right).sortIndex);
            case 10:
                return Comparisons.compareValues(((ClockTicker) left).sortIndex, ((ClockTicker) right).sortIndex);
            case 11:
                return Comparisons.compareValues(((BundleInfo) left).sortIndex, ((BundleInfo) right).sortIndex);
            case 12:
                return Comparisons.compareValues(((ClockTicker) left).sortIndex, ((ClockTicker) right).sortIndex);
            case 13:
                return Comparisons.compareValues(((BundleInfo) left).sortIndex, ((BundleInfo) right).sortIndex);
            case 14:
                return Comparisons.compareValues(((app.model.NoticeMessage) left).sortIndex, ((app.model.NoticeMessage) right).sortIndex);
            case 15:
                return Comparisons.compareValues(((BundleInfo) left).sortIndex, ((BundleInfo) right).sortIndex);
            case 16:
                // Newest first; the update time is used when set, else the creation time.
                MetaTextArgs metaTextArgs = (MetaTextArgs) right;
                // An updatedAt of 0 or less counts as unset, so createdAt is used instead.
                long updated = metaTextArgs.updatedAt;
                Long rightTime = Long.valueOf(updated <= 0 ? metaTextArgs.createdAt : updated);
                MetaTextArgs metaTextArgs2 = (MetaTextArgs) left;
                long updated2 = metaTextArgs2.updatedAt;
                // The right value is passed first, so the newest comes first: left (updated 0,
                // created 100) against right (updated 300) compares 300 with 100, and the result
                // is positive, so left sorts after right.
                return ComparisonsKt.compareValues(rightTime, Long.valueOf(updated2 <= 0 ? metaTextArgs2.createdAt : updated2));
            case 17:
                return Comparisons.compareValues(((KtvEntry) left).sortIndex, ((KtvEntry) right).sortIndex);
            case 18:
                // Arguments swapped, so the highest score comes first; case 24 is the same.
                return Comparisons.compareValues(((EmojiCandidate) right).score, ((EmojiCandidate) left).score);
            case 19:
                return Comparisons.compareValues(((MediaRequest) right).priority, ((MediaRequest) left).priority);
            case 20:
                // Views with a smaller top coordinate, nearer the top of their parent, come first.
                return ((View) left).getTop() - ((View) right).getTop();
            case 21:
                return Comparisons.compareValues(((BundleInfo) left).sortIndex, ((BundleInfo) right).sortIndex);
            case 22:
                return Comparisons.compareValues(((EpgProgram) left).sortIndex, ((EpgProgram) right).sortIndex);
            case 23:
                // Natural String order, by UTF-16 code units and case-sensitive, so "B" comes
                // before "a".
                return ((String) left).compareTo((String) right);
            case 24:
                return Comparisons.compareValues(((EmojiCandidate) right).score, ((EmojiCandidate) left).score);
            case 25:
                return Comparisons.compareValues(((BundleInfo) left).sortIndex, ((BundleInfo) right).sortIndex);
            case 26:
                return Comparisons.compareValues(((app.model.NoticeMessage) left).sortIndex, ((app.model.NoticeMessage) right).sortIndex);
            case 27:
                // Ascending priority, unlike case 19, which puts the highest priority first.
                return ((PlayerEngine) left).priority - ((PlayerEngine) right).priority;
            case 28:
                // Tasks without a view go last, urgent ones first, then by weight descending and distance ascending.
                RecyclerTask task = (RecyclerTask) left;
                RecyclerTask otherTask = (RecyclerTask) right;
                // True only when exactly one of the two tasks has no view; when both have one or
                // both lack one, urgency decides next.
                if ((task.recyclerView == null) != (otherTask.recyclerView == null)) {
                    if (task.recyclerView == null) {
                        return 1;
                    }
                    return -1;
                } else if (task.urgent == otherTask.urgent) {
                    // Greater weight first: weights 5 and 3 give 3 - 5 = -2, so the task with
                    // weight 5 comes first.
                    result = otherTask.weight - task.weight;
                    if (result == 0) {
                        // Equal weights fall back to distance, nearest first: 10 against 4 gives
                        // 6, so the task at distance 4 comes first; 0 means the two tasks are
                        // equal on every key.
                        distanceDiff = task.distance - otherTask.distance;
                        if (distanceDiff != 0) {
                            return distanceDiff;
                        }
                        return result;
                    }
                    return result;
                } else if (!task.urgent) {
                    return 1;
                } else {
                    return -1;
                }
            default:
                // No ordering exists for this key; the branch ends by throwing, so it never
                // returns a value.
                DbUtils.requireNullObject(left);
                DbUtils.requireNullObject(right);
                throw null;
        }
    }
}

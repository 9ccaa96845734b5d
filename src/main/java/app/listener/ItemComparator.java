/*
 * Provides a family of Comparators in one class, where the constructor's int picks which element
 * type is cast and which field is compared. Several kinds give the same ordering for different
 * call sites. Kinds 0, 9, 15 and 27 sort NoticeItem ids ascending, and kinds 8, 14, 16, 22 and 26
 * sort VodCategoryBundle sortOrder ascending. Any kind not listed as a case, such as 3 or 23,
 * falls to the default branch, so its elements must be w1.v_2 or the cast throws
 * ClassCastException.
 */
package app.listener;

import java.io.File;

import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.api.model.NoticeItem;
import app.api.model.VodCategory;
import app.api.model.VodCategoryBundle;
import app.dispatch.ItemRecord;
import app.playback.telemetry.MediaRequestReading;

import com.dralera.client.ui.ktv.KtvRow3;
import com.dralera.client.ui.ktv.SongEntry;

import java.lang.reflect.Method;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

public final class ItemComparator
implements Comparator {
    /**
     * Fixed at construction. It selects one branch of compare, and every later call to that
     * instance uses the same branch.
     */
    public final int kind;

    @Override
    public final int compare(Object object, Object object2) {
        int n = 1;
        switch (this.kind) {
            // This is a four-level ordering. Elements whose d is non-null come first, then those
            // with a true, then the larger b, then the smaller c. For example, with b values 5 and
            // 3 the result is 3 - 5 = -2, so the b=5 element sorts first.
            default: {
                w1.v_2 task = (w1.v_2)object;
                w1.v_2 task2 = (w1.v_2)object2;
                RecyclerView view = task.d;
                if ((view == null) != (task2.d == null)) {
                    n = view == null ? 1 : -1;
                } else if (task.a != task2.a) {
                    n = task.a ? -1 : 1;
                } else {
                    n = task2.b - task.b;
                    if (n == 0) {
                        n = task.c - task2.c;
                    }
                }
                break;
            }
            case 28: {
                // Ascending by a, taken as the raw int difference of the two values.
                n = ((w1.p_2)object).a - ((w1.p_2)object2).a;
                break;
            }
            case 27: {
                // Kotlin's compareValues orders a null id before any non-null id and otherwise
                // uses natural order.
                n = ComparisonsKt.compareValues(((NoticeItem)object).id, ((NoticeItem)object2).id);
                break;
            }
            case 26: {
                n = ComparisonsKt.compareValues(((VodCategoryBundle)object).sortOrder, ((VodCategoryBundle)object2).sortOrder);
                break;
            }
            case 25: {
                // The arguments are swapped, so larger sortKey values come first. Kind 19 gives
                // the same descending order.
                n = ComparisonsKt.compareValues(((ItemRecord)object2).sortKey, ((ItemRecord)object).sortKey);
                break;
            }
            case 24: {
                n = ((String)object).compareTo((String)object2);
                break;
            }
            case 22: {
                n = ComparisonsKt.compareValues(((VodCategoryBundle)object).sortOrder, ((VodCategoryBundle)object2).sortOrder);
                break;
            }
            case 21: {
                // Views higher on screen, with a smaller top, sort first.
                n = ((View)object).getTop() - ((View)object2).getTop();
                break;
            }
            case 20: {
                // Also swapped, so MediaRequestReading ids sort in descending order.
                n = ComparisonsKt.compareValues(((MediaRequestReading)object2).id, ((MediaRequestReading)object).id);
                break;
            }
            case 19: {
                n = ComparisonsKt.compareValues(((ItemRecord)object2).sortKey, ((ItemRecord)object).sortKey);
                break;
            }
            case 18: {
                n = ComparisonsKt.compareValues(((KtvRow3)object).sortKey, ((KtvRow3)object2).sortKey);
                break;
            }
            // The key is lastPlayedAt when it is positive, else downloadedAt. An entry never
            // played but downloaded at 500 sorts before one played at 300.
            case 17: {
                // Most recent first: last play time, falling back to download time
                n = ComparisonsKt.compareValues(((SongEntry)object2).lastPlayedAt > 0L ? Long.valueOf(((SongEntry)object2).lastPlayedAt) : Long.valueOf(((SongEntry)object2).downloadedAt), ((SongEntry)object).lastPlayedAt > 0L ? Long.valueOf(((SongEntry)object).lastPlayedAt) : Long.valueOf(((SongEntry)object).downloadedAt));
                break;
            }
            case 16: {
                n = ComparisonsKt.compareValues(((VodCategoryBundle)object).sortOrder, ((VodCategoryBundle)object2).sortOrder);
                break;
            }
            case 15: {
                n = ComparisonsKt.compareValues(((NoticeItem)object).id, ((NoticeItem)object2).id);
                break;
            }
            case 14: {
                n = ComparisonsKt.compareValues(((VodCategoryBundle)object).sortOrder, ((VodCategoryBundle)object2).sortOrder);
                break;
            }
            case 13: {
                n = ComparisonsKt.compareValues(((VodCategory)object).sortOrder, ((VodCategory)object2).sortOrder);
                break;
            }
            case 9: {
                n = ComparisonsKt.compareValues(((NoticeItem)object).id, ((NoticeItem)object2).id);
                break;
            }
            case 8: {
                n = ComparisonsKt.compareValues(((VodCategoryBundle)object).sortOrder, ((VodCategoryBundle)object2).sortOrder);
                break;
            }
            case 2: {
                n = ((L1.d_2)object).a - ((L1.d_2)object2).a;
                break;
            }
            case 1: {
                object = (View)object;
                object2 = (View)object2;
                Method method = R.f0_2.a;
                // On SDK levels below 21 both values are 0, so every pair compares equal and the
                // sort keeps its input order.
                float f2 = Build.VERSION.SDK_INT >= 21 ? R.T_2.m((View)object) : 0.0f;
                float f3 = Build.VERSION.SDK_INT >= 21 ? R.T_2.m((View)object2) : 0.0f;
                // Higher elevation first
                n = f2 > f3 ? -1 : (f2 < f3 ? 1 : 0);
                break;
            }
            case 0: {
                n = ComparisonsKt.compareValues(((NoticeItem)object).id, ((NoticeItem)object2).id);
            }
        }
        return n;
    }

    public ItemComparator(int n) {
        this.kind = n;
    }
}

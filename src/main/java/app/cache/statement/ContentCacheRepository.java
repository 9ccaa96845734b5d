/*
 * Bundles five unrelated jobs behind six untyped slots, and each constructor fills them for one
 * job: cache database statements and queries, tint lookups, an id-keyed content index, media
 * button forwarding, or media period timelines. Instance methods cast the slots back to what their
 * constructor stored, so a method only works on an instance from the matching constructor.
 * Database writes take a statement from a slot, run it between the database's c() and k() calls,
 * and hand it back. The index methods keep a key map and an id table in step and hold back removed
 * ids until store().
 */
package app.cache.statement;

import A0.M;

import B1.k_2;

import D0.E_2;
import D0.J_2;

import E2.I_2;
import E2.L_2;
import E2.g0_2;
import E2.l0_2;

import R.s0_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.v4.media.l_2;
import android.support.v4.media.session.MediaSessionCompat$Token;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.util.C_2;

import com.dralera.client.data.cache.ContentCacheDatabase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import n0.Q_2;
import n0.U_2;
import n0.W_2;

import o.W0_2;
import o.o1_2;
import o.u0_2;
import o.v_2;

import t0.m_2;
import t0.o_2;

import base.p_2;

// The six slots serve several unrelated roles, depending on the constructor used:
// content cache DAO, tint resources, cached content index, media button forwarding,
// media period tracking and view binding.
public final class ContentCacheRepository {
    /**
     * Every method reads these through a cast to the type its own constructor stored, so a method
     * meant for another constructor's layout fails with ClassCastException.
     */
    public final Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;
    public Object senary;

    /**
     * View-binding layout: the root, then the five child views in the same order that bind looks
     * them up.
     */
    public ContentCacheRepository(LinearLayout root, ImageView firstIcon, ImageView secondIcon,
            TextView firstText, TextView secondText, TextView thirdText) {
        this.primary = root;
        this.secondary = firstIcon;
        tertiary = secondIcon;
        quaternary = firstText;
        this.quinary = secondText;
        this.senary = thirdText;
    }

    /**
     * Statement layout: secondary serves insert, tertiary deleteByKey, quaternary
     * deleteByKeyPattern, quinary trimVodCategoryPages and senary trimVodCategoryPagesToLimit.
     * Each holder is built with a different second argument, either none or 1 to 4.
     */
    public ContentCacheRepository(ContentCacheDatabase contentCacheDatabase) {
        this.primary = contentCacheDatabase;
        secondary = new ContentCacheStatement(contentCacheDatabase);
        tertiary = new ContentCacheStatement(contentCacheDatabase, 1);
        quaternary = new ContentCacheStatement(contentCacheDatabase, 2);
        quinary = new ContentCacheStatement(contentCacheDatabase, 3);
        senary = new ContentCacheStatement(contentCacheDatabase, 4);
    }

    /**
     * Tint-lookup layout: getTintList scans secondary, quinary and senary with arrayContains once
     * its single-id checks fail.
     */
    public ContentCacheRepository() {
        primary = new int[]{2131230836, 2131230834, 2131230760};
        secondary = new int[]{
                2131230784,
                2131230819,
                2131230791,
                2131230786,
                2131230787,
                2131230790,
                2131230789,
        };
        tertiary = new int[]{
                2131230833,
                2131230835,
                2131230777,
                2131230829,
                2131230830,
                2131230831,
                2131230832,
        };
        quaternary = new int[]{2131230809, 2131230775, 2131230808};
        quinary = new int[]{2131230827, 2131230837};
        senary = new int[]{2131230763, 2131230769, 2131230764, 2131230770};
    }

    /**
     * Content-index layout: primary maps key to content, secondary maps id to key, tertiary holds
     * ids removed since the last store and quaternary holds ids added since then. quinary is the
     * storage that store writes, and senary is the file-backed one that initialize consults and
     * then sets to null.
     */
    public ContentCacheRepository(r0.b_2 databaseProvider, File file) {
        this.primary = new HashMap();
        this.secondary = new SparseArray();
        this.tertiary = new SparseBooleanArray();
        this.quaternary = new SparseBooleanArray();
        this.quinary = new t0.k_2(databaseProvider);
        this.senary = new t0.l_2(new File(file, "cached_content_index.exi"));
    }

    /**
     * Media-button layout: primary is built only on API 21 and above and stays null below that.
     * The intent and pending result are kept for forwardMediaButtonEvent and finish.
     */
    public ContentCacheRepository(Context context, Intent intent, BroadcastReceiver.PendingResult pendingResult) {
        if (Build.VERSION.SDK_INT >= 21) {
            primary = new android.support.v4.media.b_2(this);
        } else {
            primary = null;
        }
        tertiary = context;
        quaternary = intent;
        this.quinary = pendingResult;
    }

    /**
     * Media-period layout: secondary starts as g0_2.p and tertiary as l0_2.r until
     * updateMediaPeriodTimelines replaces tertiary. quaternary to senary hold the ids it reads and
     * are not set here.
     */
    public ContentCacheRepository(U_2 period) {
        this.primary = period;
        I_2 emptyItems = L_2.m;
        secondary = g0_2.p;
        tertiary = l0_2.r;
    }

    /**
     * Reads the layout that writeContentMetadata produces: an int entry count, then for each entry
     * a writeUTF key, an int byte length and that many bytes. A negative length throws
     * IOException, and a repeated key keeps its later value because HashMap.put replaces the
     * earlier one.
     */
    public static o_2 readContentMetadata(DataInputStream dataInputStream) throws IOException {
        int entryCount = dataInputStream.readInt();
        HashMap map = new HashMap();
        for (int i = 0; i < entryCount; i++) {
            String key = dataInputStream.readUTF();
            int valueSize = dataInputStream.readInt();
            if (valueSize < 0) {
                throw new IOException(C.a_2.a(valueSize, "Invalid value size: "));
            }
            // Reads the value in chunks of at most 10 MiB.
            byte[] value = C_2.f;
            int offset = 0;
            // The array grows by one chunk before each readFully. A length larger than the stream
            // holds therefore ends in EOFException after at most one 10 MiB step, not after one
            // allocation of the full claimed size. Example: 26214400 bytes are read as 10485760,
            // 10485760 and 5242880; a length of 0 skips the loop and stores C_2.f unchanged.
            int chunkSize = Math.min(valueSize, 10485760);
            while (offset != valueSize) {
                int nextOffset = offset + chunkSize;
                value = Arrays.copyOf(value, nextOffset);
                dataInputStream.readFully(value, offset, chunkSize);
                chunkSize = Math.min(valueSize - nextOffset, 10485760);
                offset = nextOffset;
            }
            map.put(key, value);
        }
        return new o_2(map);
    }

    /**
     * Writes the count, then for each entry the key, the byte length and the raw bytes, in the
     * map's iteration order. A key whose modified UTF-8 form exceeds 65535 bytes makes writeUTF
     * throw UTFDataFormatException.
     */
    public static void writeContentMetadata(o_2 metadata, DataOutputStream dataOutputStream) throws IOException {
        Set entrySet = metadata.b.entrySet();
        dataOutputStream.writeInt(entrySet.size());
        for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
            dataOutputStream.writeUTF((String) entry.getKey());
            byte[] value = (byte[]) entry.getValue();
            dataOutputStream.writeInt(value.length);
            dataOutputStream.write(value);
        }
    }

    /**
     * Adds at most one timeline for the id. preferredTimeline is used when its b() lookup of the
     * id's a field gives anything other than -1; otherwise the id's entry in the current tertiary
     * map is used, and nothing is added if that is missing. A null id is skipped, so callers can
     * pass slots that are still unset.
     */
    public void addTimelineForMediaPeriodId(J_2 builder, E_2 mediaPeriodId, W_2 preferredTimeline) {
        if (mediaPeriodId == null) {
            return;
        }
        if (preferredTimeline.b(mediaPeriodId.a) != -1) {
            builder.x(mediaPeriodId, preferredTimeline);
            return;
        }
        W_2 knownTimeline = (W_2) ((l0_2) this.tertiary).get(mediaPeriodId);
        if (knownTimeline != null) {
            builder.x(mediaPeriodId, knownTimeline);
        }
    }

    /**
     * Linear scan; an empty array gives false.
     */
    public static boolean arrayContains(int[] values, int target) {
        for (int value : values) {
            if (value == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * i is updated before each lookup, so when a lookup comes back null the exception names the
     * resource of the first missing view and later lookups are skipped. The view itself must be a
     * LinearLayout or the final cast fails.
     */
    public static ContentCacheRepository bind(View view) {
        int i = 2131362347;
        ImageView imageView = (ImageView) a.a_2.u(view, 2131362347);
        if (imageView != null) {
            i = 2131362348;
            ImageView imageView2 = (ImageView) a.a_2.u(view, 2131362348);
            if (imageView2 != null) {
                i = 2131363000;
                TextView textView = (TextView) a.a_2.u(view, 2131363000);
                if (textView != null) {
                    i = 2131363001;
                    TextView textView2 = (TextView) a.a_2.u(view, 2131363001);
                    if (textView2 != null) {
                        i = 2131363025;
                        TextView textView3 = (TextView) a.a_2.u(view, 2131363025);
                        if (textView3 != null) {
                            return new ContentCacheRepository((LinearLayout) view, imageView, imageView2, textView,
                                    textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The four state sets map, in order, to the color o1_2.b gives for one theme attribute, two
     * entries that J.a_2.b computes from baseColor and color, and the given color unchanged.
     */
    public static ColorStateList createButtonColorStateList(Context context, int color) {
        int baseColor = o1_2.c(context, 2130968828);
        return new ColorStateList(
                new int[][]{o1_2.b, o1_2.d, o1_2.c, o1_2.f},
                new int[]{
                        o1_2.b(context, 2130968825), J.a_2.b(baseColor, color), J.a_2.b(baseColor, color), color
                });
    }

    /**
     * Passes the key with index 1, with a null key taking its own branch, then runs the statement.
     * The inner finally ensures k() follows c() even when execution throws, and m() is reached
     * only after success. The outer finally hands the statement back to the tertiary holder in
     * every case, including a failure inside c().
     */
    public void deleteByKey(String key) {
        ContentCacheDatabase contentCacheDatabase = (ContentCacheDatabase) this.primary;
        contentCacheDatabase.b();
        ContentCacheStatement sharedStatement = (ContentCacheStatement) this.tertiary;
        k_2 statement = sharedStatement.a();
        if (key == null) {
            statement.u(1);
        } else {
            statement.l(1, key);
        }
        try {
            contentCacheDatabase.c();
            try {
                statement.d();
                contentCacheDatabase.m();
            } finally {
                contentCacheDatabase.k();
            }
        } finally {
            sharedStatement.d(statement);
        }
    }

    /**
     * Same run pattern as deleteByKey, using the quinary holder. Index 1 always gets the fixed
     * vod_category_page_v1_* pattern and indexes 2 and 3 get the bounds, so callers choose the
     * range but not the key family.
     */
    public void trimVodCategoryPages(long lowerBound, long upperBound) {
        ContentCacheDatabase contentCacheDatabase = (ContentCacheDatabase) this.primary;
        contentCacheDatabase.b();
        ContentCacheStatement sharedStatement = (ContentCacheStatement) this.quinary;
        k_2 statement = sharedStatement.a();
        statement.l(1, "vod_category_page_v1_*");
        statement.n(2, lowerBound);
        statement.n(3, upperBound);
        try {
            contentCacheDatabase.c();
            try {
                statement.d();
                contentCacheDatabase.m();
            } finally {
                contentCacheDatabase.k();
            }
        } finally {
            sharedStatement.d(statement);
        }
    }

    /**
     * Same flow as deleteByKey; the only difference is the quaternary holder, so what it deletes
     * depends on how that statement was built.
     */
    public void deleteByKeyPattern(String key) {
        ContentCacheDatabase contentCacheDatabase = (ContentCacheDatabase) this.primary;
        contentCacheDatabase.b();
        ContentCacheStatement sharedStatement = (ContentCacheStatement) this.quaternary;
        k_2 statement = sharedStatement.a();
        if (key == null) {
            statement.u(1);
        } else {
            statement.l(1, key);
        }
        try {
            contentCacheDatabase.c();
            try {
                statement.d();
                contentCacheDatabase.m();
            } finally {
                contentCacheDatabase.k();
            }
        } finally {
            sharedStatement.d(statement);
        }
    }

    /**
     * The period uid is computed once, and so is the ad group index for the current position,
     * unless H() is true or the timeline's q() is true. H() is passed on as isPlayingAd. The queue
     * is searched in order and the first id that isMatchingMediaPeriod accepts wins. The
     * separately tracked playing id is tried only when the queue is empty, and null means no
     * match.
     */
    public static E_2 findCurrentPlayerMediaPeriodInQueue(
            Q_2 player, L_2 mediaPeriodQueue, E_2 playingMediaPeriodId, U_2 period) {
        androidx.media3.exoplayer.E_2 exoPlayer = (androidx.media3.exoplayer.E_2) player;
        W_2 timeline = exoPlayer.z();
        int periodIndex = exoPlayer.w();
        Object periodUid = timeline.q() ? null : timeline.m(periodIndex);
        int nextAdGroupIndex = (exoPlayer.H() || timeline.q())
                ? -1
                : timeline.f(periodIndex, period).b(C_2.N(exoPlayer.x()) - period.g());
        for (int i = 0; i < mediaPeriodQueue.size(); i++) {
            E_2 mediaPeriodId = (E_2) mediaPeriodQueue.get(i);
            if (isMatchingMediaPeriod(mediaPeriodId, periodUid, exoPlayer.H(), exoPlayer.t(), exoPlayer.u(),
                    nextAdGroupIndex)) {
                return mediaPeriodId;
            }
        }
        if (mediaPeriodQueue.isEmpty() && playingMediaPeriodId != null
                && isMatchingMediaPeriod(playingMediaPeriodId, periodUid, exoPlayer.H(), exoPlayer.t(),
                        exoPlayer.u(), nextAdGroupIndex)) {
            return playingMediaPeriodId;
        }
        return null;
    }

    /**
     * Returns null both when no row exists and when the stored jsonValue is SQL NULL, so callers
     * can't tell the two apart. The finally closes the cursor and calls r() on the query even if
     * reading throws.
     */
    public String getJsonValue(String key) {
        p_2 query = p_2.q(1, "SELECT jsonValue FROM content_cache_entries WHERE `key` = ? LIMIT 1");
        if (key == null) {
            query.u(1);
        } else {
            query.l(1, key);
        }
        ContentCacheDatabase cacheDatabase = (ContentCacheDatabase) this.primary;
        cacheDatabase.b();
        Cursor cursor = cacheDatabase.l(query, null);
        try {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.r();
        }
    }

    /**
     * Returns the existing content for a key, or creates one with a fresh id one past the largest
     * in secondary. SparseArray keeps its keys sorted, so keyAt(size - 1) is the largest; for
     * example, ids 0, 1, 2 give 3. The new id is flagged in quaternary so that maybeRemove can
     * drop it outright.
     */
    public t0.j_2 getOrAdd(String key) {
        HashMap map = (HashMap) this.primary;
        t0.j_2 content = (t0.j_2) map.get(key);
        if (content == null) {
            SparseArray sparseArray = (SparseArray) this.secondary;
            int size = sparseArray.size();
            int freeId = 0;
            int newId = size == 0 ? 0 : sparseArray.keyAt(size - 1) + 1;
            // The next id overflowed, so look for the first gap instead.
            if (newId < 0) {
                // keyAt(i) == i holds up to the first hole because keys are sorted and distinct,
                // so keys 0, 1, 3 stop at 2. With no hole the result is size.
                while (freeId < size && freeId == sparseArray.keyAt(freeId)) {
                    freeId++;
                }
                newId = freeId;
            }
            content = new t0.j_2(newId, key, o_2.c);
            map.put(key, content);
            sparseArray.put(newId, key);
            ((SparseBooleanArray) this.quaternary).put(newId, true);
            ((m_2) this.quinary).b(content);
        }
        return content;
    }

    /**
     * Drops a key only when both its c and d collections are empty. An id added since the last
     * store is forgotten at once. Any other id stays in secondary mapped to null and is listed in
     * tertiary; because null-valued keys still count in keyAt and size, getOrAdd can't reissue it
     * until store() writes the map and removes it.
     */
    public void maybeRemove(String key) {
        HashMap map = (HashMap) this.primary;
        t0.j_2 content = (t0.j_2) map.get(key);
        if (content != null && content.c.isEmpty() && content.d.isEmpty()) {
            map.remove(key);
            SparseBooleanArray sparseBooleanArray = (SparseBooleanArray) this.quaternary;
            int id = content.a;
            boolean isNew = sparseBooleanArray.get(id);
            ((m_2) this.quinary).a(content, isNew);
            SparseArray sparseArray = (SparseArray) this.secondary;
            if (isNew) {
                sparseArray.remove(id);
                sparseBooleanArray.delete(id);
            } else {
                sparseArray.put(id, null);
                ((SparseBooleanArray) this.tertiary).put(id, true);
            }
        }
    }

    /**
     * Binds the same query as getJsonValue but doesn't run it. The query goes into a
     * JsonValueCallable, which is wrapped in the returned object together with the database and
     * the table name array.
     */
    public androidx.appcompat.app.Q_2 observeJsonValue(String key) {
        p_2 query = p_2.q(1, "SELECT jsonValue FROM content_cache_entries WHERE `key` = ? LIMIT 1");
        if (key == null) {
            query.u(1);
        } else {
            query.l(1, key);
        }
        String[] tableNames = {"content_cache_entries"};
        JsonValueCallable callable = new JsonValueCallable(this, query);
        return new androidx.appcompat.app.Q_2(
                13, new x1.d_2((ContentCacheDatabase) this.primary, tableNames, callable, null));
    }

    /**
     * mutate() comes first so the color filter lands on this drawable's own state, not on the
     * constant state it may share with other drawables loaded from the same resource.
     */
    public static void applyColorFilter(Drawable drawable, int color) {
        PorterDuff.Mode mode = v_2.b;
        int[] emptyState = u0_2.a;
        drawable.mutate().setColorFilter(v_2.c(color, mode));
    }

    /**
     * Same run pattern as deleteByKey, using the senary holder; the pattern goes to both index 1
     * and index 2, and 256 goes to index 3.
     */
    public void trimVodCategoryPagesToLimit() {
        ContentCacheDatabase contentCacheDatabase = (ContentCacheDatabase) this.primary;
        contentCacheDatabase.b();
        ContentCacheStatement sharedStatement = (ContentCacheStatement) this.senary;
        k_2 statement = sharedStatement.a();
        statement.l(1, "vod_category_page_v1_*");
        statement.l(2, "vod_category_page_v1_*");
        statement.n(3, 256L);
        try {
            contentCacheDatabase.c();
            try {
                statement.d();
                contentCacheDatabase.m();
            } finally {
                contentCacheDatabase.k();
            }
        } finally {
            sharedStatement.d(statement);
        }
    }

    /**
     * Collects the timelines in a fresh builder and replaces tertiary only at the end, so every
     * fallback lookup in addTimelineForMediaPeriodId reads the previous map. With an empty queue
     * it adds quinary, then senary and quaternary unless J1.a_2.x pairs them with an id already
     * added. Otherwise it adds every queued id, plus quaternary when the queue doesn't contain it.
     */
    public void updateMediaPeriodTimelines(W_2 preferredTimeline) {
        J_2 builder = new J_2(4, 3);
        if (((L_2) this.secondary).isEmpty()) {
            addTimelineForMediaPeriodId(builder, (E_2) this.quinary, preferredTimeline);
            if (!J1.a_2.x((E_2) this.senary, (E_2) this.quinary)) {
                addTimelineForMediaPeriodId(builder, (E_2) this.senary, preferredTimeline);
            }
            if (!J1.a_2.x((E_2) this.quaternary, (E_2) this.quinary)
                    && !J1.a_2.x((E_2) this.quaternary, (E_2) this.senary)) {
                addTimelineForMediaPeriodId(builder, (E_2) this.quaternary, preferredTimeline);
            }
        } else {
            for (int i = 0; i < ((L_2) this.secondary).size(); i++) {
                addTimelineForMediaPeriodId(builder, (E_2) ((L_2) this.secondary).get(i), preferredTimeline);
            }
            if (!((L_2) this.secondary).contains((E_2) this.quaternary)) {
                addTimelineForMediaPeriodId(builder, (E_2) this.quaternary, preferredTimeline);
            }
        }
        this.tertiary = builder.a();
    }

    /**
     * An id matches only with the same uid. During an ad, its b and c must equal the player's ad
     * group and ad index; otherwise b must be -1 and e must equal nextAdGroupIndex. Example:
     * outside an ad, nextAdGroupIndex 2 accepts b = -1, e = 2 but rejects b = 0.
     */
    public static boolean isMatchingMediaPeriod(
            E_2 mediaPeriodId,
            Object periodUid,
            boolean isPlayingAd,
            int adGroupIndex,
            int adIndexInAdGroup,
            int nextAdGroupIndex) {
        if (!mediaPeriodId.a.equals(periodUid)) {
            return false;
        }
        int groupIndex = mediaPeriodId.b;
        return isPlayingAd
                ? groupIndex == adGroupIndex && mediaPeriodId.c == adIndexInAdGroup
                : groupIndex == -1 && mediaPeriodId.e == nextAdGroupIndex;
    }

    /**
     * Runs ContentCacheStatement.c on the entry from the secondary holder between c() and k(). m()
     * is skipped if that throws, while k() always runs.
     */
    public void insert(CacheEntryEntity entry) {
        ContentCacheDatabase cacheDatabase = (ContentCacheDatabase) this.primary;
        cacheDatabase.b();
        cacheDatabase.c();
        try {
            ((ContentCacheStatement) this.secondary).c(entry);
            cacheDatabase.m();
        } finally {
            cacheDatabase.k();
        }
    }

    /**
     * Looks up each column index by name, so the result doesn't depend on the column order of
     * SELECT *. SQL NULL in longValue or jsonValue becomes null, and the method returns null when
     * there is no row.
     */
    public CacheEntryEntity getEntry(String key) {
        CacheEntryEntity entry;
        p_2 query = p_2.q(1, "SELECT * FROM content_cache_entries WHERE `key` = ? LIMIT 1");
        if (key == null) {
            query.u(1);
        } else {
            query.l(1, key);
        }
        ContentCacheDatabase cacheDatabase = (ContentCacheDatabase) this.primary;
        cacheDatabase.b();
        Cursor cursor = cacheDatabase.l(query, null);
        try {
            int keyIndex = l3.u0_2.o(cursor, "key");
            int jsonValueIndex = l3.u0_2.o(cursor, "jsonValue");
            int longValueIndex = l3.u0_2.o(cursor, "longValue");
            int updatedAtIndex = l3.u0_2.o(cursor, "updatedAt");
            if (cursor.moveToFirst()) {
                entry = new CacheEntryEntity(
                        cursor.getLong(updatedAtIndex),
                        cursor.isNull(longValueIndex) ? null : Long.valueOf(cursor.getLong(longValueIndex)),
                        cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex),
                        cursor.isNull(jsonValueIndex) ? null : cursor.getString(jsonValueIndex));
            } else {
                entry = null;
            }
            return entry;
        } finally {
            cursor.close();
            query.r();
        }
    }

    /**
     * Calls d() on the senary object's a field, then finishes the PendingResult, which ends the
     * asynchronous broadcast and may be finished only once.
     */
    public void finish() {
        ((l_2) this.senary).a.d();
        ((BroadcastReceiver.PendingResult) this.quinary).finish();
    }

    /**
     * Plain lookup that creates nothing; unknown keys give null.
     */
    public t0.j_2 get(String key) {
        return (t0.j_2) ((HashMap) this.primary).get(key);
    }

    /**
     * Passes uid to both storages. The map and id table are then loaded from quinary, except when
     * quinary's d() is false and senary exists with d() true; in that case they come from senary
     * and are then handed to quinary.f. Either way senary gets h() and is set to null, so a later
     * call touches quinary only.
     */
    public void initialize(long uid) throws IOException {
        HashMap map = (HashMap) this.primary;
        SparseArray sparseArray = (SparseArray) this.secondary;
        m_2 storage = (m_2) this.quinary;
        storage.g(uid);
        m_2 previousStorage = (m_2) this.senary;
        if (previousStorage != null) {
            previousStorage.g(uid);
        }
        if (storage.d() || ((m_2) this.senary) == null || !((m_2) this.senary).d()) {
            storage.c(map, sparseArray);
        } else {
            ((m_2) this.senary).c(map, sparseArray);
            storage.f(map);
        }
        m_2 remainingPreviousStorage = (m_2) this.senary;
        if (remainingPreviousStorage != null) {
            remainingPreviousStorage.h();
            this.senary = null;
        }
    }

    /**
     * The controller class depends on the API level: g_2 on 29 and above, f_2 on 21 to 28, and M
     * below. A missing session token or KEY_EVENT extra throws IllegalArgumentException before
     * dispatch, and finish() runs only after controller.m returns.
     */
    public void forwardMediaButtonEvent() {
        MediaSessionCompat$Token token = ((l_2) this.senary).a.c();
        if (token == null) {
            throw new IllegalArgumentException("sessionToken must not be null");
        }
        Collections.synchronizedSet(new HashSet<>());
        int sdkInt = Build.VERSION.SDK_INT;
        Context context = (Context) this.tertiary;
        android.support.v4.media.session.d_2 controller = sdkInt >= 29
                ? new android.support.v4.media.session.g_2(context, token)
                : sdkInt >= 21 ? new android.support.v4.media.session.f_2(context, token) : new M(token);
        KeyEvent keyEvent = (KeyEvent) ((Intent) this.quaternary)
                .getParcelableExtra("android.intent.extra.KEY_EVENT");
        if (keyEvent == null) {
            throw new IllegalArgumentException("KeyEvent may not be null");
        }
        controller.m(keyEvent);
        finish();
    }

    /**
     * Writes the map through quinary first. Only after that succeeds are the ids held back by
     * maybeRemove dropped from secondary and both change sets cleared, so an IOException leaves
     * them in place for the next attempt.
     */
    public void store() throws IOException {
        HashMap map = (HashMap) this.primary;
        ((m_2) this.quinary).e(map);
        SparseBooleanArray removedIds = (SparseBooleanArray) this.tertiary;
        int size = removedIds.size();
        for (int i = 0; i < size; i++) {
            ((SparseArray) this.secondary).remove(removedIds.keyAt(i));
        }
        removedIds.clear();
        ((SparseBooleanArray) this.quaternary).clear();
    }

    /**
     * Tries single-id checks first, then membership in the secondary, quinary and senary arrays,
     * then one last id. Any other id yields null.
     */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == 2131230780) {
            return s0_2.x(context, 2131099669);
        }
        if (resId == 2131230826) {
            return s0_2.x(context, 2131099672);
        }
        // When the theme list for 2130968878 is missing or not stateful, all three colors are read
        // as plain attribute colors. Otherwise the first color is that list's color for the first
        // state set and the last is its default. The middle entry uses attribute 2130968827 either
        // way.
        if (resId == 2131230825) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = o1_2.d(context, 2130968878);
            if (thumbColors == null || !thumbColors.isStateful()) {
                states[0] = o1_2.b;
                colors[0] = o1_2.b(context, 2130968878);
                states[1] = o1_2.e;
                colors[1] = o1_2.c(context, 2130968827);
                states[2] = o1_2.f;
                colors[2] = o1_2.c(context, 2130968878);
            } else {
                states[0] = o1_2.b;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = o1_2.e;
                colors[1] = o1_2.c(context, 2130968827);
                states[2] = o1_2.f;
                colors[2] = thumbColors.getDefaultColor();
            }
            return new ColorStateList(states, colors);
        }
        if (resId == 2131230768) {
            return createButtonColorStateList(context, o1_2.c(context, 2130968825));
        }
        if (resId == 2131230762) {
            return createButtonColorStateList(context, 0);
        }
        if (resId == 2131230767) {
            return createButtonColorStateList(context, o1_2.c(context, 2130968823));
        }
        if (resId == 2131230821 || resId == 2131230822) {
            return s0_2.x(context, 2131099671);
        }
        if (arrayContains((int[]) secondary, resId)) {
            return o1_2.d(context, 2130968829);
        }
        if (arrayContains((int[]) quinary, resId)) {
            return s0_2.x(context, 2131099668);
        }
        if (arrayContains((int[]) senary, resId)) {
            return s0_2.x(context, 2131099667);
        }
        if (resId == 2131230818) {
            return s0_2.x(context, 2131099670);
        }
        return null;
    }

    /**
     * Builds three layers tagged background, secondaryProgress and progress. Each source drawable
     * is reused when it is already a BitmapDrawable of exactly the pixel size of dimenId;
     * otherwise it is drawn onto a new square ARGB_8888 bitmap of that size. The progress layer
     * wraps the first source's bitmap again.
     */
    public static LayerDrawable createProgressLayerDrawable(W0_2 resourceManager, Context context, int dimenId) {
        BitmapDrawable progressDrawable;
        BitmapDrawable backgroundDrawable;
        BitmapDrawable secondaryDrawable;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenId);
        Drawable filledDrawable = resourceManager.f(context, 2131230823);
        Drawable emptyDrawable = resourceManager.f(context, 2131230824);
        if ((filledDrawable instanceof BitmapDrawable)
                && filledDrawable.getIntrinsicWidth() == dimensionPixelSize
                && filledDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            backgroundDrawable = (BitmapDrawable) filledDrawable;
            progressDrawable = new BitmapDrawable(backgroundDrawable.getBitmap());
        } else {
            Bitmap bitmap =
                    Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            filledDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            filledDrawable.draw(canvas);
            backgroundDrawable = new BitmapDrawable(bitmap);
            progressDrawable = new BitmapDrawable(bitmap);
        }
        // Repeat tiling is set only on the separate progress drawable, so the background layer,
        // which shares the same bitmap, keeps its default tiling while the progress layer repeats
        // the image across its width.
        progressDrawable.setTileModeX(Shader.TileMode.REPEAT);
        if ((emptyDrawable instanceof BitmapDrawable)
                && emptyDrawable.getIntrinsicWidth() == dimensionPixelSize
                && emptyDrawable.getIntrinsicHeight() == dimensionPixelSize) {
            secondaryDrawable = (BitmapDrawable) emptyDrawable;
        } else {
            Bitmap bitmap2 =
                    Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(bitmap2);
            emptyDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            emptyDrawable.draw(canvas2);
            secondaryDrawable = new BitmapDrawable(bitmap2);
        }
        LayerDrawable layerDrawable =
                new LayerDrawable(new Drawable[]{backgroundDrawable, secondaryDrawable, progressDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }
}

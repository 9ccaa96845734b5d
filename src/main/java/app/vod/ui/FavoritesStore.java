/*
 * Persists favourite VOD entries in the "vod_favorites" shared preferences under two keys kept
 * side by side: a string set of ids and a JSON array of full entries. saveFavorites writes both
 * keys from one filtered list, removeFavorite edits both, and updateFavoriteMeta reloads the JSON
 * list, replaces one entry and saves it through saveFavorites. Bad stored data is tolerated on
 * read: ids that do not parse are skipped, and an unreadable JSON string yields an empty list.
 * Only entries with positive ids are written or read back.
 */
package app.vod.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FavoritesStore {
    public static final FavoritesStore INSTANCE = new FavoritesStore();

    /** The favourites under the VOD detail's names (ToggleFavoriteCoroutine): loadFavorites and toJson. */
    public static List<FavoriteVodItem> loadFavoriteItems(Context context) {
        return loadFavorites(context);
    }

    public static String encodeFavoriteItems(List<FavoriteVodItem> items) {
        // The items are copied into an ArrayList because toJson accepts only that type.
        return toJson(new ArrayList<>(items));
    }

    public static String toJson(ArrayList<FavoriteVodItem> list) {
        try {
            JSONArray arr = new JSONArray();
            for (FavoriteVodItem item : list) {
                // Entries with an id of 0 or below are dropped, so an empty or all-invalid list
                // encodes as "[]".
                if (item.id > 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", item.id);
                    obj.put("title", item.title);
                    obj.put("posterUrl", item.posterUrl);
                    // The meta key is written only when meta is non-null; loadFavorites reads a
                    // missing key as blank and turns it back into null.
                    if (item.meta != null) {
                        obj.put("meta", item.meta);
                    }
                    arr.put(obj);
                }
            }
            String json = arr.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            return json;
        } catch (Throwable t) {
            // Any failure, including the checked JSONException, propagates unwrapped.
            throw sneakyThrow(t);
        }
    }

    public static Set<Long> loadFavoriteIds(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Set<String> raw = context.getSharedPreferences("vod_favorites", 0)
                .getStringSet("favorite_vod_ids", kotlin.collections.SetsKt.emptySet());
        if (raw == null) raw = kotlin.collections.SetsKt.emptySet();

        ArrayList<Long> out = new ArrayList<>();
        for (String s : raw) {
            Intrinsics.checkNotNull(s);
            // Strings that are not valid longs are skipped, so {"12","abc"} yields {12}.
            Long l = kotlin.text.StringsKt.toLongOrNull(s);
            if (l != null) out.add(l);
        }
        return kotlin.collections.CollectionsKt.toSet(out);
    }

    public static List<FavoriteVodItem> loadFavorites(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String raw = context.getSharedPreferences("vod_favorites", 0)
                .getString("favorite_vod_items", null);
        // A missing key is treated like a blank string, and in either case an empty list is
        // returned before any parsing.
        if (raw == null) raw = "";
        if (kotlin.text.StringsKt.isBlank(raw)) return kotlin.collections.CollectionsKt.emptyList();

        try {
            JSONArray arr = new JSONArray(raw);
            List<FavoriteVodItem> items = kotlin.collections.CollectionsKt.createListBuilder();
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    long id = obj.optLong("id", -1);
                    // Array slots that are not objects are skipped, and so are objects without a
                    // positive id.
                    if (id > 0) {
                        String title = obj.optString("title");
                        if (title == null) title = "";
                        String posterUrl = obj.optString("posterUrl");
                        if (posterUrl == null) posterUrl = "";
                        // A blank poster or meta becomes null, so a stored "" comes back as
                        // absent.
                        if (kotlin.text.StringsKt.isBlank(posterUrl)) posterUrl = null;
                        String meta = obj.optString("meta");
                        if (meta == null) meta = "";
                        if (kotlin.text.StringsKt.isBlank(meta)) meta = null;
                        items.add(new FavoriteVodItem(id, title, posterUrl, meta));
                    }
                }
            }
            Object prepared = kotlin.collections.CollectionsKt.build(items);
            return (List<FavoriteVodItem>) prepared;
        } catch (Throwable e) {
            // Unreadable stored data counts as no favorites.
            return kotlin.collections.CollectionsKt.emptyList();
        }
    }

    public static void removeFavorite(Context context, long vodStreamId) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Non-positive ids are never stored, so the method returns without writing.
        if (vodStreamId <= 0) return;

        SharedPreferences prefs = context.getSharedPreferences("vod_favorites", 0);
        Set<Long> ids = kotlin.collections.CollectionsKt.toMutableSet(loadFavoriteIds(context));
        boolean changed = ids.remove(Long.valueOf(vodStreamId));

        // The JSON list is rewritten even when the id was not in the id set, so an entry that
        // exists only in the JSON is still removed.
        List<FavoriteVodItem> remaining = loadFavorites(context);
        ArrayList<FavoriteVodItem> newList = new ArrayList<>();
        for (Object obj : remaining) {
            if (((FavoriteVodItem) obj).id != vodStreamId) {
                newList.add((FavoriteVodItem) obj);
            }
        }

        // The id set is written back, as decimal strings, only when it changed, and it goes in the
        // same apply as the JSON.
        if (changed) {
            SharedPreferences.Editor editor = prefs.edit();
            ArrayList<String> idStrings = new ArrayList<>((ids instanceof java.util.Collection ? ((java.util.Collection) ids).size() : 10));
            Iterator<Long> it = ids.iterator();
            while (it.hasNext()) {
                idStrings.add(String.valueOf(it.next().longValue()));
            }
            editor.putStringSet("favorite_vod_ids", kotlin.collections.CollectionsKt.toSet(idStrings))
                    .putString("favorite_vod_items", toJson(newList))
                    .apply();
        } else {
            prefs.edit().putString("favorite_vod_items", toJson(newList)).apply();
        }
    }

    public static void saveFavorites(Context context, List<FavoriteVodItem> items) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Non-positive ids are dropped before either key is built, so the id set and the JSON list
        // describe the same entries.
        ArrayList<FavoriteVodItem> filtered = new ArrayList<>();
        for (Object obj : items) {
            if (((FavoriteVodItem) obj).id > 0) {
                filtered.add((FavoriteVodItem) obj);
            }
        }

        SharedPreferences.Editor editor = context.getSharedPreferences("vod_favorites", 0).edit();
        ArrayList<String> idStrings = new ArrayList<>((filtered instanceof java.util.Collection ? ((java.util.Collection) filtered).size() : 10));
        for (FavoriteVodItem item : filtered) {
            idStrings.add(String.valueOf(item.id));
        }
        // Both keys go through one editor and one apply, so they are written together,
        // asynchronously.
        editor.putStringSet("favorite_vod_ids", kotlin.collections.CollectionsKt.toSet(idStrings))
                .putString("favorite_vod_items", toJson(filtered))
                .apply();
    }

    public static boolean updateFavoriteMeta(Context context, long vodStreamId, String rawMeta) {
        Intrinsics.checkNotNullParameter(context, "context");
        String trimmed = rawMeta == null ? null : kotlin.text.StringsKt.trim((CharSequence) rawMeta).toString();
        // Returns false without writing when meta is null or blank. Surrounding whitespace is
        // trimmed before the comparison, so " HD " and "HD" count as equal.
        if (trimmed == null || kotlin.text.StringsKt.isBlank(trimmed)) return false;

        List<FavoriteVodItem> items = loadFavorites(context);
        FavoriteVodItem current = null;
        for (Object obj : items) {
            if (((FavoriteVodItem) obj).id == vodStreamId) {
                current = (FavoriteVodItem) obj;
                break;
            }
        }
        // Returns false when no entry has the id, or when its meta already equals the trimmed
        // text, so a true result means a write was queued.
        if (current == null || Intrinsics.areEqual(current.meta, trimmed)) return false;

        ArrayList<FavoriteVodItem> updated = new ArrayList<>((items instanceof java.util.Collection ? ((java.util.Collection) items).size() : 10));
        for (Object obj : items) {
            FavoriteVodItem item = (FavoriteVodItem) obj;
            if (item.id == vodStreamId) {
                // Mask 7 has bit 4 set and bit 8 clear, so the poster is kept and meta is replaced
                // by the trimmed text.
                item = FavoriteVodItem.copy(item, null, trimmed, 7);
            }
            updated.add(item);
        }
        saveFavorites(context, updated);
        return true;
    }

    /**
     * Returns items with the poster and meta of the enriched entry of the same id laid over them;
     * a blank enriched value keeps the current one.
     */
    public static List<FavoriteVodItem> mergeFavoriteMeta(List<FavoriteVodItem> items, List<FavoriteVodItem> enriched) {
        java.util.HashMap<Long, FavoriteVodItem> byId = new java.util.HashMap<>();
        for (FavoriteVodItem item : enriched) {
            // If enriched holds two entries with the same id, the later one replaces the earlier
            // one in the map.
            byId.put(item.id, item);
        }
        // The result keeps the order and size of items; enriched entries whose id matches no item
        // are ignored.
        ArrayList<FavoriteVodItem> merged = new ArrayList<>(items.size());
        for (FavoriteVodItem item : items) {
            FavoriteVodItem fresh = byId.get(item.id);
            if (fresh != null) {
                String poster = fresh.posterUrl == null || kotlin.text.StringsKt.isBlank(fresh.posterUrl) ? item.posterUrl : fresh.posterUrl;
                String meta = fresh.meta == null || kotlin.text.StringsKt.isBlank(fresh.meta) ? item.meta : fresh.meta;
                // Mask 0 uses both chosen values as given. For example, a fresh poster of "" with
                // an item poster of "a.jpg" keeps "a.jpg".
                item = FavoriteVodItem.copy(item, poster, meta, 0);
            }
            merged.add(item);
        }
        return merged;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

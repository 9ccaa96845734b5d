package model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.functions.Function1;

/** One page of a KTV list (songs or artists): items, total, page and page_size. */
public final class KtvPage {
    public final List<Object> items;
    public final int total;
    public final int page;
    public final int pageSize;

    public KtvPage(List<?> items, int total, int page, int pageSize) {
        this.items = new ArrayList<>(items);
        this.total = total;
        this.page = page;
        this.pageSize = pageSize;
    }

    /** Reads the page strictly: a missing key throws JSONException. Each item goes through parse. */
    public static KtvPage fromJson(JSONObject json, Function1<? super JSONObject, ?> parse) throws JSONException {
        JSONArray array = json.getJSONArray("items");
        ArrayList<Object> items = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            items.add(parse.invoke(array.getJSONObject(i)));
        }
        return new KtvPage(items, json.getInt("total"), json.getInt("page"), json.getInt("page_size"));
    }
}

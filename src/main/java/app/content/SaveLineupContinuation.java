/*
 * Serializes the captured list of CategoryGroup partitions into a nested JSON array and writes it,
 * with the current time, into the repository's cache. Each group becomes an object holding its
 * categories, each category an object holding its channels, and each channel a flat object of its
 * fields. The string goes under the key built from "lineup_json" and the millisecond timestamp
 * under the one built from "lineup_at". invoke returns the body's result directly: Unit after a
 * write, null when there is no cache.
 */
package app.content;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.model.CategoryGroup;
import app.api.model.Channel;
import app.api.model.ChannelCategory;
import app.api.model.ContentCacheRepository;

public final class SaveLineupContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final List $partitions;
    public final ContentRepository this$0;

    public SaveLineupContinuation(ContentRepository contentRepository, List list, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = contentRepository;
        this.$partitions = list;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope p1 = (kotlinx.coroutines.CoroutineScope) obj;
        return ((SaveLineupContinuation) create(p1, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new SaveLineupContinuation(this.this$0, this.$partitions, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        try {
            kotlin.Unit result;
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutine_suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure($result);
            // With no cache nothing is serialized or written, and the lambda yields null instead
            // of Unit.
            ContentCacheRepository contentCacheRepository = this.this$0.cache;
            if (contentCacheRepository != null) {
                List partitions = this.$partitions;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(partitions, "partitions");
                JSONArray root = new JSONArray();
                Iterator it = partitions.iterator();
                while (it.hasNext()) {
                    CategoryGroup gp = (CategoryGroup) it.next();
                    // The JSON keys differ from the field names, for example nameSimplifiedChinese
                    // is written as name_zh_cn, so any reader of the stored string has to look up
                    // these exact keys.
                    JSONObject putGp = new JSONObject().put("partition_type", gp.partitionType).put("package_id", gp.packageId).put("name", gp.name).put("sort_order", gp.sortOrder);
                    JSONArray catsArray = new JSONArray();
                    Iterator it2 = gp.categories.iterator();
                    while (it2.hasNext()) {
                        ChannelCategory cat = (ChannelCategory) it2.next();
                        JSONObject putCat = new JSONObject().put("id", cat.id).put("name", cat.name).put("sort_order", cat.sortOrder).put("locked", cat.locked).put("password", cat.password);
                        JSONArray chArray = new JSONArray();
                        Iterator it3 = cat.channels.iterator();
                        while (it3.hasNext()) {
                            Channel ch = (Channel) it3.next();
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ch, "<this>");
                            // org.json's put removes the key when the value is null, so null
                            // fields such as a missing channelNo are left out of the object rather
                            // than written as JSON null.
                            JSONObject putCh = new JSONObject().put("id", ch.id).put("name", ch.name).put("name_zh_cn", ch.nameSimplifiedChinese).put("name_zh_tw", ch.nameTraditionalChinese).put("name_en", ch.nameEnglish).put("stream_url", ch.streamUrl).put("backup_url", ch.backupUrl).put("stream_type", ch.streamType).put("logo_url", ch.logoUrl).put("logo_resolved_url", ch.logoResolvedUrl).put("content_type", ch.contentType).put("resolution", ch.resolution).put("is_timeshift", ch.timeshift).put("channel_no", ch.channelNo);
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(putCh, "put(...)");
                            chArray.put(putCh);
                        }
                        catsArray.put(putCat.put("channels", chArray));
                    }
                    root.put(putGp.put("categories", catsArray));
                }
                // The JSON string is stored before the timestamp, so if putString throws,
                // lineup_at is not updated for this payload.
                String key = contentCacheRepository.buildKey("lineup_json");
                String payload = root.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
                contentCacheRepository.putString(key, payload);
                String atKey = contentCacheRepository.buildKey("lineup_at");
                // putLong takes the value first and the key second, the reverse of the putString
                // order above.
                contentCacheRepository.putLong(System.currentTimeMillis(), atKey);
                result = kotlin.Unit.INSTANCE;
            } else {
                result = null;
            }
            return result;
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original exception is thrown as is; the method never
        // returns, and its RuntimeException return type only lets the caller write throw.
        throw (T) thrown;
    }
}

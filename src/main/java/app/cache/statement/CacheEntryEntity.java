/*
 * Room row of the content_cache_entries table: a required string key, optional JSON text, an
 * optional long and an update time, compared by value over all four fields.
 * ContentCacheRepository.getEntry builds it from a cursor, and insert passes it on to a statement.
 */
package app.cache.statement;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Entity(tableName = "content_cache_entries")
public final class CacheEntryEntity {
    @PrimaryKey
    @NonNull
    public final String key;
    public final String jsonValue;
    public final Long longValue;
    public final long updatedAt;

    /**
     * Argument order is updatedAt, longValue, key, jsonValue, which differs from the field order;
     * a null key throws at once through the Kotlin null check.
     */
    public CacheEntryEntity(long updatedAt, Long longValue, String key, String jsonValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
        this.jsonValue = jsonValue;
        this.longValue = longValue;
        this.updatedAt = updatedAt;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntryEntity)) {
            return false;
        }
        CacheEntryEntity other = (CacheEntryEntity) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.key, other.key) && kotlin.jvm.internal.Intrinsics.areEqual(this.jsonValue, other.jsonValue) &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.longValue, other.longValue) && this.updatedAt == other.updatedAt;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31. Null fields count as 0, and
        // updatedAt counts as its high and low halves XORed, so equal objects by equals always
        // hash alike.
        int keyHash = this.key.hashCode() * 31;
        String json = this.jsonValue;
        int jsonHash = (keyHash + (json == null ? 0 : json.hashCode())) * 31;
        Long number = this.longValue;
        return ((jsonHash + (number != null ? number.hashCode() : 0)) * 31)
                + ((int) (this.updatedAt ^ (this.updatedAt >>> 32)));
    }

    @Override
    public String toString() {
        return "CacheEntryEntity(key=" + this.key + ", jsonValue=" + this.jsonValue + ", longValue=" + this.longValue + ", updatedAt=" + this.updatedAt + ")";
    }

    // Bits 2 and 4 of defaultsMask select the default null for jsonValue and longValue.
    @Ignore
    public CacheEntryEntity(String key, String jsonValue, Long longValue, long updatedAt, int defaultsMask) {
        // Example: mask 6 clears both values, mask 2 clears only jsonValue, and any other bits are
        // ignored.
        this(updatedAt, (defaultsMask & 4) != 0 ? null : longValue, key, (defaultsMask & 2) != 0 ? null : jsonValue);
    }
}

package com.dralera.client.data.cache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cache.statement.CacheEntryEntity;

import java.util.List;

/**
 * The Room DAO of the content cache table, declared from the statements of its generated
 * implementation (app/cache/statement/ContentCacheRepository.java, ContentCacheStatement.java)
 * and the calls of app.api.model.ContentCacheRepository; Room's compiler generates its code.
 */
@Dao
public interface ContentCacheDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CacheEntryEntity entry);

    @Query("SELECT jsonValue FROM content_cache_entries WHERE `key` = :key LIMIT 1")
    String getJsonValue(String key);

    @Query("SELECT longValue FROM content_cache_entries WHERE `key` = :key LIMIT 1")
    Long getLongValue(String key);

    @Query("SELECT * FROM content_cache_entries WHERE `key` = :key LIMIT 1")
    CacheEntryEntity getEntry(String key);

    @Query("SELECT `key` FROM content_cache_entries")
    List<String> getAllKeys();

    @Query("DELETE FROM content_cache_entries WHERE `key` = :key")
    void deleteByKey(String key);

    @Query("DELETE FROM content_cache_entries WHERE `key` IN (:keys)")
    void deleteKeys(List<String> keys);

    @Query("DELETE FROM content_cache_entries WHERE `key` GLOB :pattern")
    void deleteByKeyPattern(String pattern);

    /** Keeps the category pages whose updatedAt lies in (lowerBound, upperBound]. */
    @Query("DELETE FROM content_cache_entries WHERE `key` GLOB 'vod_category_page_v1_*' AND (updatedAt <= :lowerBound OR updatedAt > :upperBound)")
    void trimVodCategoryPages(long lowerBound, long upperBound);

    /** Keeps the 256 newest category pages. */
    @Query("DELETE FROM content_cache_entries WHERE `key` GLOB 'vod_category_page_v1_*' AND `key` NOT IN (SELECT `key` FROM content_cache_entries WHERE `key` GLOB 'vod_category_page_v1_*' ORDER BY updatedAt DESC, `key` DESC LIMIT 256)")
    void trimVodCategoryPagesToLimit();
}

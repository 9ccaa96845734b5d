/*
 * Coroutine body that looks for a locally stored copy of a song by id. It returns a
 * VocalChannelPick holding the master playlist's file URI and the stored vocal channel, or null.
 * It stops early when the owning KtvDownloadStore is closed or the id is already in cachedIds,
 * then checks the stored preference state. Last, it scans the store's entries for the first valid
 * one that has both a SongEntry and a master playlist file. cachedIds is read only while holding
 * the store's lock.
 */
package com.dralera.client.ui.ktv;

import android.content.SharedPreferences;
import android.net.Uri;

import app.api.model.VodUtils;
import app.sqlite.DbUtils;

import java.io.File;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class CachedFileLookup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long id;
    public final KtvDownloadStore owner;

    public CachedFileLookup(KtvDownloadStore ktvDownloadStore, long j, Continuation continuation) {
        super(2, continuation);
        this.owner = ktvDownloadStore;
        this.id = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // invoke returns invokeSuspend's result, the pick or null, instead of Unit.
        return ((CachedFileLookup) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CachedFileLookup(this.owner, this.id, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSingletons = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        if (this.owner.closed) {
            return null;
        }
        KtvDownloadStore ktvDownloadStore = this.owner;
        Object obj2 = ktvDownloadStore.lock;
        long j = this.id;
        boolean cached;
        synchronized (obj2) {
            cached = ktvDownloadStore.cachedIds.contains(new Long(j));
        }
        if (cached) {
            return null;
        }
        KtvDownloadStore ktvDownloadStore2 = this.owner;
        String strKeyPrefix = ktvDownloadStore2.keyPrefix();
        // Only the :known key is built with DbUtils.concatTwo; the :seen and :expires keys use
        // plain string concatenation.
        String strConcatTwo = DbUtils.concatTwo(strKeyPrefix, ":known");
        SharedPreferences sharedPreferences = ktvDownloadStore2.prefs;
        // Local copies are only served while the stored ":known" / ":seen" / ":expires" state allows it
        boolean allowed;
        if (!sharedPreferences.getBoolean(strConcatTwo, false)) {
            allowed = false;
        } else {
            long jCurrentTimeMillis = System.currentTimeMillis();
            long j2 = sharedPreferences.getLong(strKeyPrefix + ":seen", 0L);
            // Access is denied when the stored :seen time is more than 3600000 ms (one hour) ahead
            // of now. Example: now 10,000,000 and seen 13,700,000 gives 13,600,000 < 13,700,000,
            // so access is refused; seen 12,000,000 passes.
            if (3600000L + jCurrentTimeMillis < j2) {
                allowed = false;
            } else {
                // seen only moves forward. A later clock overwrites it, while a clock up to
                // 3600000 ms behind leaves it unchanged and still passes.
                if (jCurrentTimeMillis > j2) {
                    sharedPreferences.edit().putLong(strKeyPrefix + ":seen", jCurrentTimeMillis).apply();
                }
                String string = sharedPreferences.getString(strKeyPrefix + ":expires", "");
                // A null from getString is treated as blank, which allows access.
                if (string == null) {
                    string = "";
                }
                if (!StringsKt.isBlank(string)) {
                    Integer numDaysUntilExpiry = VodUtils.parseRemainingDays(string);
                    // A blank value allows access. Otherwise parseRemainingDays decides: a null
                    // result counts as 1 day and allows access, while 0 or fewer days deny it.
                    if ((numDaysUntilExpiry != null ? numDaysUntilExpiry.intValue() : 1) <= 0) {
                        allowed = false;
                    } else {
                        allowed = true;
                    }
                } else {
                    allowed = true;
                }
            }
        }
        if (allowed) {
            Iterable iterableListEntries = this.owner.listEntries(false);
            KtvDownloadStore ktvDownloadStore3 = this.owner;
            long j3 = this.id;
            Iterator it = iterableListEntries.iterator();
            while (it.hasNext()) {
                StoreHandle storeHandle = (StoreHandle) it.next();
                // Entries are tried in listEntries order and the first one passing every check
                // wins. An entry failing any check is skipped, not treated as an error.
                if (ktvDownloadStore3.isValidEntry(storeHandle)) {
                    SongEntry songEntry = storeHandle.store.get(j3);
                    if (songEntry != null) {
                        File fileMasterPlaylist = storeHandle.store.masterPlaylist(j3);
                        // Validity and closed are checked again after the file test, so a change
                        // made since the entry was picked is still seen.
                        if (fileMasterPlaylist.isFile() && this.owner.isValidEntry(storeHandle) && !this.owner.closed) {
                            KtvDownloadStore ktvDownloadStore4 = this.owner;
                            Object obj3 = ktvDownloadStore4.lock;
                            long j4 = this.id;
                            boolean notCached;
                            synchronized (obj3) {
                                // The cachedIds check repeats under the lock just before
                                // returning, so an id added while the entries were scanned is
                                // never returned.
                                notCached = !ktvDownloadStore4.cachedIds.contains(new Long(j4));
                            }
                            if (notCached) {
                                String string2 = Uri.fromFile(fileMasterPlaylist).toString();
                                Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
                                return new VocalChannelPick(string2, songEntry.vocalChannel);
                            }
                        }
                    }
                }
            }
            return null;
        }
        return null;
    }
}

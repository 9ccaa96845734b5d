/*
 * Holds the program-guide screen state for one view, all published through one MutableStateFlow
 * that is also exposed as state. loadPrograms either republishes a cached screen or sets a loading
 * state and launches a background load. buildScreenState turns a flat program list into day groups
 * keyed by Shanghai-time dates. selectDay and getSelectedPrograms change and read the chosen day
 * inside a success state.
 */
package epg;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import app.api.model.EpgProgram;
import app.content.ContentRepository;
import app.upgrade.ContentState;
import app.upgrade.ContentLoading;
import app.upgrade.ResultSuccess;

import comparators.StartTimeComparator;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class EpgViewModel extends ViewModel {
    public final ContentRepository content;
    /**
     * Screen states looked up by id; a hit is republished at once by loadPrograms.
     */
    public final LinkedHashMap dayCache;
    /**
     * Fetch times in epoch milliseconds by id, compared with the current time to judge freshness.
     */
    public final LinkedHashMap fetchTimes;
    public final MutableStateFlow mutableState;
    public final MutableStateFlow state;
    public long requestCounter;

    public EpgViewModel(ContentRepository contentRepository) {
        super();
        Intrinsics.checkNotNullParameter(contentRepository, "content");
        this.content = contentRepository;
        // Starts in the loading state; state and mutableState are the same flow object.
        MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(ContentLoading.INSTANCE);
        this.mutableState = stateFlow;
        this.state = stateFlow;
        this.dayCache = new LinkedHashMap();
        this.fetchTimes = new LinkedHashMap();
    }

    public final EpgScreenState buildScreenState(List list) {
        TimeZone timeZone = EpgTimeZones.SHANGHAI_ZONE;
        Intrinsics.checkNotNullParameter(list, "programs");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        TimeZone timeZone2 = EpgTimeZones.SHANGHAI_ZONE;
        simpleDateFormat.setTimeZone(timeZone2);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM-dd EEE", Locale.getDefault());
        simpleDateFormat2.setTimeZone(timeZone2);
        // sortedWith returns a new list, so the caller's list keeps its order; that sorted order
        // carries into each day's list.
        List<EpgProgram> sortedPrograms = CollectionsKt.sortedWith(list, new StartTimeComparator(2));
        // Group the programs by their start day, keeping start order inside each day
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object obj : sortedPrograms) {
            // start is in seconds, hence the multiply by 1000 before formatting it as a yyyy-MM-dd
            // key.
            String dayKey = simpleDateFormat.format(new Date(((EpgProgram) obj).start * 1000));
            Object arrayList = linkedHashMap.get(dayKey);
            if (arrayList == null) {
                arrayList = new ArrayList();
                linkedHashMap.put(dayKey, arrayList);
            }
            ((List) arrayList).add(obj);
        }
        // A TreeMap orders keys as strings, and with fixed-width year, month and day fields that
        // is date order.
        TreeMap treeMap = new TreeMap(linkedHashMap);
        ArrayList arrayList2 = new ArrayList(treeMap.size());
        Iterator it = treeMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            List list2 = (List) entry.getValue();
            Intrinsics.checkNotNull(key);
            Intrinsics.checkNotNull(list2);
            // The label comes from the day's last program; every program in a group shares one
            // Shanghai date, so the month-day part is the same for any of them.
            arrayList2.add(new EpgDay(key, simpleDateFormat2.format(new Date(((EpgProgram) CollectionsKt.last(list2)).start * 1000)), list2));
        }
        EpgDay epgDay = (EpgDay) CollectionsKt.lastOrNull(arrayList2);
        // An empty input gives no days and an empty selected key; otherwise the last, latest day
        // is selected.
        return new EpgScreenState(epgDay != null && epgDay.dayKey != null ? epgDay.dayKey : "", arrayList2);
    }

    /**
     * Cached 30 s ago: shown, then return. Cached 90 s ago: shown, and a reload is launched only
     * if refresh is true. Not cached: loading is set and a load is launched whatever refresh is.
     */
    public final void loadPrograms(long id, boolean refresh) {
        long now = System.currentTimeMillis();
        LinkedHashMap linkedHashMap = this.dayCache;
        EpgScreenState epgScreen = (EpgScreenState) linkedHashMap.get(id);
        boolean fresh = false;
        // Cached data fetched within the last minute needs no reload
        if (epgScreen != null) {
            Long l = (Long) this.fetchTimes.get(id);
            // A missing fetch time counts as 0, which makes the entry stale.
            if (now - (l != null ? l.longValue() : 0L) <= 60000) {
                fresh = true;
            }
        }
        MutableStateFlow stateFlow = this.mutableState;
        if (epgScreen != null) {
            stateFlow.setValue(new ResultSuccess(epgScreen));
            if (fresh || !refresh) {
                return;
            }
        } else {
            stateFlow.setValue(ContentLoading.INSTANCE);
        }
        // Incremented before launch so each load gets a distinct, rising number; the loader also
        // receives the cached screen, null on a miss.
        this.requestCounter++;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EpgDataLoader(epgScreen, this, id, refresh, this.requestCounter));
    }

    /**
     * Acts only in a success state and ignores the already-selected key. Any other key is set even
     * if no day has it, and getSelectedPrograms then returns an empty list.
     */
    public final void selectDay(String dayKey) {
        Intrinsics.checkNotNullParameter(dayKey, "dayKey");
        MutableStateFlow stateFlow = this.mutableState;
        ContentState value = (ContentState) stateFlow.getValue();
        if (value instanceof ResultSuccess) {
            ContentState contentState = value;
            EpgScreenState epgScreen = (EpgScreenState) ((ResultSuccess) contentState).data;
            if (Intrinsics.areEqual(epgScreen.selectedDayKey, dayKey)) {
                return;
            }
            // The new state differs in key, so it is unequal to the old one and the flow emits it.
            stateFlow.setValue(new ResultSuccess(new EpgScreenState(dayKey, ((EpgScreenState) ((ResultSuccess) contentState).data).days)));
        }
    }

    /**
     * Returns the selected day's items, or an empty list when there is no success state or no day
     * matches.
     */
    public final List getSelectedPrograms() {
        Object next;
        ContentState value = (ContentState) this.mutableState.getValue();
        if (value instanceof ResultSuccess) {
            ContentState contentState = value;
            Iterator it = ((EpgScreenState) ((ResultSuccess) contentState).data).days.iterator();
            while (true) {
                if (it.hasNext()) {
                    next = it.next();
                    if (Intrinsics.areEqual(((EpgDay) next).dayKey, ((EpgScreenState) ((ResultSuccess) contentState).data).selectedDayKey)) {
                        break;
                    }
                } else {
                    next = null;
                    break;
                }
            }
            EpgDay epgDay = (EpgDay) next;
            if (epgDay != null) {
                List list = epgDay.items;
                if (list != null) {
                    return list;
                }
            }
        }
        return CollectionsKt.emptyList();
    }
}

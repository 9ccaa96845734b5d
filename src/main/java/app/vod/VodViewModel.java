/*
 * Holds the VOD screen's section, category and bundle state as StateFlows and refreshes it through
 * a TaskQueue. load() cancels pending content work, resets state when the request changes,
 * increments a generation counter, starts category collection for that generation, and queues
 * section and content tasks whose priority depends on z. onSectionsLoaded and onLoadError publish
 * results into the flows. The generation field lets collectors ignore output from an older load.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModel;

import catalog.CatalogLoadTask;
import data.Repository;
import model.DisplayGroup;
import model.DisplayItem;
import model.SectionGroup;
import model.VodItem;
import net.ApiException;
import net.UpdatePolicy;
import app.sync.Success;
import app.sync.TaskQueue;
import app.sync.UiStateError;
import state.UiStateLoading;

public final class VodViewModel extends ViewModel {

    public final Repository content;
    public final kotlinx.coroutines.flow.MutableStateFlow bundleId;
    public final kotlinx.coroutines.flow.MutableStateFlow sections;
    public final kotlinx.coroutines.flow.MutableStateFlow recommendFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow contentFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow sectionsFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow sectionsState;
    public final kotlinx.coroutines.flow.MutableStateFlow categories;
    public final kotlinx.coroutines.flow.MutableStateFlow contentState;
    public final kotlinx.coroutines.flow.MutableStateFlow statusState;
    public final kotlinx.coroutines.flow.MutableStateFlow categoriesFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow statusFlow;
    public final TaskQueue loader;
    public final kotlinx.coroutines.flow.MutableStateFlow bundleIdFlow;
    public final String tag;
    /**
     * The last (string, bundle id) pair requested; a different pair clears the sections and lists
     * before loading.
     */
    public kotlin.Pair lastRequest;
    public kotlinx.coroutines.Job refreshJob;
    /**
     * Incremented by each load(); GenerationCollector compares against it and drops lists from
     * earlier loads.
     */
    public long generation;

    public VodViewModel(Repository repository) {
        this.content = repository;
        this.tag = "VodViewModel";
        this.loader = new TaskQueue(androidx.lifecycle.T_2.h(this));
        this.sectionsFlow = this.loader.scope;
        this.contentFlow = this.loader.requests;
        this.recommendFlow = this.loader.visibleState;
        this.bundleIdFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        this.bundleId = this.bundleIdFlow;
        // Starts as Loading, so progress shows before the first load finishes.
        this.sectionsState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(UiStateLoading.INSTANCE);
        this.sections = this.sectionsState;
        K3.u_2 empty = kotlin.collections.CollectionsKt.emptyList();
        this.categories = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(empty);
        this.categoriesFlow = this.categories;
        this.contentState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(empty);
        this.statusState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(empty);
        this.statusFlow = this.statusState;
    }

    /**
     * An error replaces sections only when no Success is showing, so a failed refresh keeps the
     * earlier sections; the bundle id is cleared in both cases. A null message becomes fixed
     * fallback text, and a code is taken only from an ApiException.
     */
    public static final void onLoadError(VodViewModel viewModel, Throwable err) {
        kotlinx.coroutines.flow.MutableStateFlow sectionsState = viewModel.sectionsState;
        if (!(sectionsState.getValue() instanceof Success)) {
            String message = err.getMessage();
            if (message == null) {
                message = "加载失败";
            }
            sectionsState.f(new UiStateError(err instanceof ApiException ? ((ApiException) err).code : null, message));
        }
        viewModel.bundleIdFlow.f(null);
    }

    /**
     * Publishes the raw groups, then a display copy, then the items chosen as the visible
     * sections.
     */
    public static final void onSectionsLoaded(VodViewModel viewModel, ArrayList groups) {
        viewModel.contentState.f(groups);
        K3.u_2 empty = kotlin.collections.CollectionsKt.emptyList();
        Object displayGroups;
        if (groups.isEmpty()) {
            displayGroups = empty;
        } else {
            ArrayList result = new ArrayList((groups instanceof java.util.Collection ? ((java.util.Collection) groups).size() : 10));
            int index = 0;
            for (Object entry : groups) {
                int next = index + 1;
                if (index < 0) {
                    K3.n_2.m();
                    throw null;
                }
                SectionGroup group = (SectionGroup) entry;
                ArrayList items = new ArrayList(K3.o_2.n(group.items));
                for (Object element : group.items) {
                    VodItem item = (VodItem) element;
                    items.add(new DisplayItem(item.id, item.name, item.poster, item.series, item.category, item.area,
                            item.year, item.episodeCount, item.rating, item.description, item.updatedEpisode,
                            item.favorite, item.progress));
                }
                // Ids are 1-based positions: three groups get ids 1, 2 and 3 whatever their keys
                // are.
                result.add(new DisplayGroup(index + 1L, group.title, items));
                index = next;
            }
            displayGroups = result;
        }
        viewModel.statusState.f(displayGroups);

        // Prefer the "__all__" group, otherwise fall back to the first one.
        SectionGroup all = null;
        Iterator iterator = groups.iterator();
        while (iterator.hasNext()) {
            SectionGroup candidate = (SectionGroup) iterator.next();
            if (Intrinsics.areEqual(candidate.key, "__all__")) {
                all = candidate;
                break;
            }
        }
        if (all == null) {
            all = (SectionGroup) kotlin.collections.CollectionsKt.firstOrNull(groups);
        }

        // With no groups, firstOrNull yields null and Success carries an empty list.
        List selected = all != null ? all.items : null;
        viewModel.sectionsState.f(new Success(selected == null ? empty : selected));
    }

    /**
     * Passes no string or bundle id and z2 false, so no content task is queued and sections are
     * first set to an empty Success.
     */
    public static void reload(VodViewModel viewModel, boolean z, boolean z1) {
        viewModel.load(z, null, null, z1, false);
    }

    public final void load(boolean z, String str, Long l, boolean z1, boolean z2) {
        TaskQueue queue = this.loader;
        // Cancels queued work under the vod-content key before any state changes.
        queue.cancel("vod-content");
        kotlin.Pair request = new kotlin.Pair(str, l);
        // e.g. repeated reload() calls both pass (null, null), so changed is false and a visible
        // Success stays during the refresh instead of switching back to Loading.
        boolean changed = !Intrinsics.areEqual(this.lastRequest, request);
        K3.u_2 emptyList = kotlin.collections.CollectionsKt.emptyList();
        UiStateLoading loading = UiStateLoading.INSTANCE;
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = this.sectionsState;
        if (changed) {
            this.lastRequest = request;
            stateFlow.f(loading);
            contentState.f(emptyList);
            statusState.f(emptyList);
        } else if (!(stateFlow.getValue() instanceof Success)) {
            stateFlow.f(loading);
        }
        // The new generation is captured before any task starts, so the collector and the sections
        // task tie their output to this call.
        long nextGeneration = this.generation + 1;
        this.generation = nextGeneration;
        kotlinx.coroutines.Job refreshJob = this.refreshJob;
        if (refreshJob != null) {
            g4.D_2.h(refreshJob);
        }
        this.refreshJob = g4.D_2.w(androidx.lifecycle.T_2.h(this), null, null, new CategoriesCollectTask(this, nextGeneration, null), 3);
        UpdatePolicy policy = UpdatePolicy.BACKGROUND;
        UpdatePolicy policy2 = UpdatePolicy.USER_INITIATED;
        // User-initiated when z is true, background otherwise; each content task below makes the
        // same choice.
        UpdatePolicy mode = z ? policy2 : policy;
        queue.enqueue("vod-sections", mode, new SectionsLoadTask(this, z, z1, nextGeneration, null));
        // Three outcomes: a positive bundle id loads that catalog, z2 false publishes an empty
        // Success at once, and z2 true loads content by str. E.g. id 0 with z2 false yields an
        // empty list and no content request.
        if (l != null && l > 0) {
            UpdatePolicy policy3 = z ? policy2 : policy;
            queue.enqueue("vod-content", policy3, new CatalogLoadTask(this, l, null, 2));
        } else if (!z2) {
            stateFlow.f(new Success(emptyList));
        } else {
            UpdatePolicy policy4 = z ? policy2 : policy;
            queue.enqueue("vod-content", policy4, new ContentLoadTask(this, z, str, null));
        }
    }
}

/*
 * View model for the VOD home that turns each load request into loading, success or error states
 * that the fragment collects. loadContent resets or keeps the current state depending on whether
 * the category and bundle changed. It cancels the previous sections job, starts a new one tagged
 * with an increasing request id, and registers sections and content tasks with a StateRegistry
 * built on the view model scope. onSectionsLoaded and onLoadError are the static entry points that
 * publish results into the flows.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import app.api.model.VodGroupedSection;
import app.api.model.VodItem;
import app.api.model.VodSection;
import app.api.model.VodSectionItem;
import app.box.RequestKind;
import app.box.HttpApiException;
import app.content.ContentRepository;
import app.api.model.VodCategoryBundle;
import app.upgrade.ContentLoading;
import app.upgrade.ResultError;
import app.upgrade.ResultSuccess;
import app.upgrade.StateRegistry;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.List;

public final class VodViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Incremented on every loadContent, and the same value goes to both sections tasks of one
     * call; it starts at 0, so the first request uses 1.
     */
    public long requestId;
    public kotlinx.coroutines.Job currentJob;
    /**
     * The (categoryKey, bundleId) pair of the previous loadContent. It is null before the first
     * call, so the first call always counts as a change.
     */
    public kotlin.Pair lastRequest;
    public final ContentRepository content;
    public final String tag;
    public final StateRegistry repository;
    public final kotlinx.coroutines.flow.MutableStateFlow sectionsLoading;
    public final kotlinx.coroutines.flow.MutableStateFlow contentLoading;
    public final kotlinx.coroutines.flow.MutableStateFlow groupsLoading;
    public final kotlinx.coroutines.flow.MutableStateFlow pendingError;
    public final kotlinx.coroutines.flow.MutableStateFlow pendingErrorFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow contentState;
    public final kotlinx.coroutines.flow.MutableStateFlow contentFlow;
    public final kotlinx.coroutines.flow.MutableStateFlow sectionsState;
    public final kotlinx.coroutines.flow.MutableStateFlow<List<VodSection>> sectionsFlow;
    /**
     * The category bundles VodFragment reads, one snapshot per load (loadBundles in
     * VodViewModelTasks); the last one is replayed to a new collector, nothing before the first load.
     */
    public final kotlinx.coroutines.flow.MutableSharedFlow<List<VodCategoryBundle>> bundles = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final kotlinx.coroutines.flow.MutableStateFlow itemsState;
    public final kotlinx.coroutines.flow.MutableStateFlow groupsState;
    public final kotlinx.coroutines.flow.MutableStateFlow groupsFlow;

    public VodViewModel(ContentRepository content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.tag = "VodViewModel";
        this.repository = new StateRegistry(androidx.lifecycle.ViewModelKt.getViewModelScope(this));
        // These three are the registry's own flows under other names, not copies.
        this.sectionsLoading = repository.count;
        this.contentLoading = repository.isActive;
        this.groupsLoading = repository.keys;
        this.pendingError = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
        // Each ...Flow field refers to the same object as the state field it is assigned from, so
        // a write through either one is seen by both.
        this.pendingErrorFlow = pendingError;
        // Content starts as loading, so a collector sees the spinner before any request is made.
        this.contentState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(ContentLoading.INSTANCE);
        this.contentFlow = contentState;
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        this.sectionsState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(emptyList);
        this.sectionsFlow = sectionsState;
        this.itemsState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(emptyList);
        this.groupsState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(emptyList);
        this.groupsFlow = groupsState;
    }

    public static final void onLoadError(VodViewModel viewModel, Throwable error) {
        kotlinx.coroutines.flow.MutableStateFlow contentState = viewModel.contentState;
        // An existing success is kept, so a failed refresh never wipes content already shown; the
        // error replaces only a state that is not a success.
        if (!(contentState.getValue() instanceof ResultSuccess)) {
            HttpApiException apiError = error instanceof HttpApiException ? (HttpApiException) error : null;
            String message = error.getMessage();
            if (message == null) {
                message = "\u52a0\u8f7d\u5931\u8d25";
            }
            // The code is taken only from HttpApiException; other errors carry a null code.
            // Without a message, a fixed fallback text is used.
            contentState.setValue(new ResultError(apiError != null ? apiError.code : null, message));
        }
        // pendingError is cleared in both cases.
        viewModel.pendingError.setValue(null);
    }

    public static final void onSectionsLoaded(VodViewModel viewModel, ArrayList list) {
        // itemsState keeps the raw grouped list, while groupsState gets a copy converted to
        // sections.
        viewModel.itemsState.setValue(list);
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        Object groups;
        if (list.isEmpty()) {
            groups = emptyList;
        } else {
            ArrayList sections = new ArrayList<>((list instanceof java.util.Collection ? ((java.util.Collection) list).size() : 10));
            int index = 0;
            for (Object element : list) {
                int nextIndex = index + 1;
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                VodGroupedSection group = (VodGroupedSection) element;
                Iterable items = group.items;
                ArrayList sectionItems = new ArrayList<>((items instanceof java.util.Collection ? ((java.util.Collection) items).size() : 10));
                for (VodSectionItem item : (Iterable<VodSectionItem>) items) {
                    // Each item is rebuilt field by field, so the sections hold new VodSectionItem
                    // objects rather than the originals.
                    sectionItems.add(new VodSectionItem(item.id, item.title, item.contentType, item.hasPlayUrl, item.playUrl,
                            item.posterUrl, item.posterLandscapeUrl, item.releaseYear, item.ratingImdb, item.seriesStatus,
                            item.totalEpisodesExpected, item.isUpdating, item.episodeCount));
                }
                // Section ids are 1-based positions in the grouped list.
                sections.add(new VodSection(index + 1L, group.title, sectionItems));
                index = nextIndex;
            }
            groups = sections;
        }
        viewModel.groupsState.setValue(groups);
        VodGroupedSection allSection = null;
        // Example: groups A (key "movies") and B (key "__all__") become sections with ids 1 and 2,
        // and the content is B's items; with only A, the content is A's items.
        for (Object element : list) {
            if (Intrinsics.areEqual(((VodGroupedSection) element).key, "__all__")) {
                allSection = (VodGroupedSection) element;
                break;
            }
        }
        // Content comes from the group keyed "__all__". Without one, it is whatever firstOrNull
        // returns for the list. A null result or null items gives the empty list.
        if (allSection == null) {
            allSection = (VodGroupedSection) kotlin.collections.CollectionsKt.firstOrNull(list);
        }
        List items = allSection != null ? allSection.items : null;
        viewModel.contentState.setValue(new ResultSuccess(items == null ? emptyList : items));
    }

    public static void reload(VodViewModel vodViewModel, boolean userInitiated, boolean forceRefresh) {
        // Bundle and category are null and loadAllContent is false, so a reload refreshes the
        // sections but always ends the content as an empty success.
        vodViewModel.loadContent(userInitiated, null, null, forceRefresh, false);
    }

    /** The calls under the VOD home's names (VodFragment: vm.load, vm.reload, vm.sections). */
    public final void load(boolean userInitiated, String categoryKey, Long bundleId, boolean forceRefresh, boolean loadAllContent) {
        loadContent(userInitiated, categoryKey, bundleId, forceRefresh, loadAllContent);
    }

    public final void reload(boolean userInitiated, boolean forceRefresh) {
        reload(this, userInitiated, forceRefresh);
    }

    public final kotlinx.coroutines.flow.MutableStateFlow<List<VodSection>> getSections() {
        return this.sectionsFlow;
    }

    /** The request registry under the VOD home's name (SetVodRefreshingContinuation: fetchingState). */
    public final StateRegistry getFetchingState() {
        return this.repository;
    }

    public final void loadContent(boolean userInitiated, String categoryKey, Long bundleId, boolean forceRefresh, boolean loadAllContent) {
        StateRegistry repository = this.repository;
        // remove is called for the content key first, before any new content task is registered
        // under that key.
        repository.remove("vod-content");
        kotlin.Pair request = new kotlin.Pair(categoryKey, bundleId);
        boolean areEqual = Intrinsics.areEqual(this.lastRequest, request);
        List emptyList = kotlin.collections.CollectionsKt.emptyList();
        ContentLoading loading = ContentLoading.INSTANCE;
        kotlinx.coroutines.flow.MutableStateFlow contentState = this.contentState;
        // Example: moving from ("movies", null) to ("series", null) clears items and groups and
        // shows loading. Repeating ("movies", null) after it has already succeeded keeps the old
        // content on screen during the refresh.
        if (!areEqual) {
            this.lastRequest = request;
            contentState.setValue(loading);
            this.itemsState.setValue(emptyList);
            this.groupsState.setValue(emptyList);
        } else if (!(contentState.getValue() instanceof ResultSuccess)) {
            contentState.setValue(loading);
        }
        long value = this.requestId + 1L;
        this.requestId = value;
        // Only one sections job runs at a time, because the previous one is cancelled before the
        // new one is launched.
        kotlinx.coroutines.Job job = this.currentJob;
        if (job != null) {
            job.cancel(null);
        }
        this.currentJob = kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadVodSectionsContinuation(this, value, null));
        // For both sections and content, the request kind follows userInitiated.
        repository.register("vod-sections", userInitiated ? RequestKind.USER_INITIATED : RequestKind.BACKGROUND,
                new RefreshVodSectionsContinuation(this, userInitiated, forceRefresh, value, null));
        // Exactly one content outcome follows. A positive bundle id loads that bundle; failing
        // that, loadAllContent false publishes an empty success at once; failing that, the
        // category page for categoryKey loads. A bundle id of 0 or less counts as no bundle.
        if (bundleId != null && bundleId > 0L) {
            repository.register("vod-content", userInitiated ? RequestKind.USER_INITIATED : RequestKind.BACKGROUND,
                    VodViewModelTasks.bundleContentTask(this, bundleId));
            return;
        }
        if (!loadAllContent) {
            contentState.setValue(new ResultSuccess(emptyList));
            return;
        }
        repository.register("vod-content", userInitiated ? RequestKind.USER_INITIATED : RequestKind.BACKGROUND,
                VodViewModelTasks.categoryPageTask(this, categoryKey));
    }
}

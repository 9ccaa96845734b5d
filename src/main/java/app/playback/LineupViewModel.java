/*
 * Exposes lineup category groups as a state flow and starts loading them through a StateRegistry
 * tied to the view model's coroutine scope. refresh shows the loading state only when no
 * successful result is already present. It then registers a LineupRefreshBlock under the key
 * "lineup", with a request kind taken from the forceRefresh flag.
 */
package app.playback;

import app.box.RequestKind;
import app.content.ContentRepository;
import app.api.model.CategoryGroup;
import app.upgrade.ContentState;
import app.upgrade.ContentLoading;
import app.upgrade.ResultSuccess;
import app.upgrade.StateRegistry;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LineupViewModel extends ViewModel {
    public final ContentRepository content;
    public final MutableStateFlow mutableState;
    public final MutableStateFlow<ContentState<List<CategoryGroup>>> state;
    public final StateRegistry registry;
    public final MutableStateFlow count;
    public final MutableStateFlow isActive;
    public final MutableStateFlow keys;
    public final MutableStateFlow mutableFilter;
    public final MutableStateFlow filter;

    /**
     * state is the same object as mutableState, and filter the same as mutableFilter. state starts
     * as ContentLoading and filter as null. count, isActive and keys come from registry.
     */
    public LineupViewModel(ContentRepository contentRepository) {
        // A null repository fails here with an exception, at construction, rather than later
        // during a refresh.
        Intrinsics.checkNotNullParameter(contentRepository, "content");
        this.content = contentRepository;
        this.mutableState = StateFlowKt.MutableStateFlow(ContentLoading.INSTANCE);
        this.state = this.mutableState;
        // Registry work runs in viewModelScope, which androidx cancels when the view model is
        // cleared, so pending lineup loads do not outlive the screen.
        this.registry = new StateRegistry(ViewModelKt.getViewModelScope(this));
        this.count = this.registry.count;
        this.isActive = this.registry.isActive;
        this.keys = this.registry.keys;
        this.mutableFilter = StateFlowKt.MutableStateFlow(null);
        this.filter = this.mutableFilter;
    }

    public final void refresh(boolean forceRefresh) {
        // Any prior state other than ResultSuccess, such as an earlier failure, is replaced by
        // ContentLoading.
        MutableStateFlow mutableState = this.mutableState;
        // Keep already loaded content visible while refreshing.
        if (!(mutableState.getValue() instanceof ResultSuccess)) {
            mutableState.setValue(ContentLoading.INSTANCE);
        }
        // For example, refresh(true) registers a USER_INITIATED request and refresh(false)
        // registers a BACKGROUND one.
        RequestKind mode = forceRefresh ? RequestKind.USER_INITIATED : RequestKind.BACKGROUND;
        // A fresh block that holds this view model is built on every call. Every call uses the
        // same "lineup" key.
        LineupRefreshBlock block = new LineupRefreshBlock(this);
        this.registry.register("lineup", mode, block);
    }
}

/*
 * View model that holds the ContentRepository it is built with and a UI state flow for the detail
 * screen.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import app.content.ContentRepository;
import app.upgrade.ContentLoading;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Both state fields hold the same flow object, which starts with ContentLoading.INSTANCE.
 */
public final class VodDetailViewModel extends ViewModel {
    public final ContentRepository content;
    public final String tag = "VodDetailVM";
    /**
     * mutableUiState and uiState are one flow under two names, so any value written through one is
     * read through the other.
     */
    public final MutableStateFlow mutableUiState;
    public final MutableStateFlow uiState;

    public VodDetailViewModel(ContentRepository content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        MutableStateFlow flowA = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(ContentLoading.INSTANCE);
        this.mutableUiState = flowA;
        this.uiState = flowA;
    }
}

/*
 * ViewModel holding a repository and a state flow that starts at UiStateError.INSTANCE.
 */
package app.vod;

import androidx.lifecycle.ViewModel;
import app.data.Repository;
import app.sync.UiStateError;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class VodDetailViewModel extends ViewModel {

    public final Repository content;
    public final String tag;
    public final o_2 stateFlow;
    public final o_2 uiState;

    public VodDetailViewModel(Repository repository) {
        this.content = repository;
        this.tag = "VodDetailVM";
        this.stateFlow = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(UiStateError.INSTANCE);
        // uiState is the same object as stateFlow.
        this.uiState = this.stateFlow;
    }
}

package app.vod;

import androidx.lifecycle.ViewModel;
import app.data.Repository;
import app.sync.UiStateError;
import j4.o_2;

public final class VodDetailViewModel extends ViewModel {

    public final Repository content;
    public final String tag;
    public final o_2 stateFlow;
    public final o_2 uiState;

    public VodDetailViewModel(Repository repository) {
        this.content = repository;
        this.tag = "VodDetailVM";
        this.stateFlow = j4.k_2.a(UiStateError.INSTANCE);
        // uiState is the same flow object as stateFlow, and the state starts as
        // UiStateError.INSTANCE.
        this.uiState = this.stateFlow;
    }
}

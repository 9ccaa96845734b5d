package app.playback;

import app.box.AuthMode;
import app.content.ContentRepository;
import app.upgrade.EpgLoading;
import app.upgrade.ResultSuccess;
import app.upgrade.StateRegistry;

public final class LineupViewModel extends androidx.lifecycle.Y_2 {
    public final ContentRepository content;
    public final j4.o_2 mutableState;
    public final j4.o_2 state;
    public final StateRegistry registry;
    public final j4.o_2 count;
    public final j4.o_2 isActive;
    public final j4.o_2 keys;
    public final j4.o_2 mutableFilter;
    public final j4.o_2 filter;

    /**
     * state is the same object as mutableState, and filter the same as mutableFilter. state starts
     * as EpgLoading and filter as null. count, isActive and keys come from registry.
     */
    public LineupViewModel(ContentRepository contentRepository) {
        X3.h_2.e(contentRepository, "content");
        this.content = contentRepository;
        this.mutableState = j4.k_2.a(EpgLoading.INSTANCE);
        this.state = this.mutableState;
        this.registry = new StateRegistry(androidx.lifecycle.T_2.h(this));
        this.count = this.registry.count;
        this.isActive = this.registry.isActive;
        this.keys = this.registry.keys;
        this.mutableFilter = j4.k_2.a(null);
        this.filter = this.mutableFilter;
    }

    /**
     * forceRefresh chooses USER_INITIATED instead of BACKGROUND. The work is launched under the
     * key "lineup".
     */
    public final void refresh(boolean forceRefresh) {
        j4.o_2 mutableState = this.mutableState;
        // Keep already loaded content visible while refreshing.
        if (!(mutableState.getValue() instanceof ResultSuccess)) {
            mutableState.f(EpgLoading.INSTANCE);
        }
        AuthMode mode = forceRefresh ? AuthMode.USER_INITIATED : AuthMode.BACKGROUND;
        LineupRefreshBlock block = new LineupRefreshBlock(this, null, 0);
        this.registry.launch("lineup", mode, block);
    }
}

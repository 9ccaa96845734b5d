package app.vod.ui;

import X3.h_2;
import androidx.lifecycle.ViewModel;
import app.content.ContentRepository;
import app.upgrade.EpgLoading;
import j4.k_2;
import j4.o_2;

/**
 * Both state fields hold the same flow object, which starts with EpgLoading.INSTANCE.
 */
public final class VodDetailViewModel extends ViewModel {
    public final ContentRepository content;
    public final String tag = "VodDetailVM";
    public final o_2 mutableUiState;
    public final o_2 uiState;

    public VodDetailViewModel(ContentRepository content) {
        h_2.e(content, "content");
        this.content = content;
        o_2 flowA = k_2.a(EpgLoading.INSTANCE);
        this.mutableUiState = flowA;
        this.uiState = flowA;
    }
}

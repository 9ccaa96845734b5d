package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModel;
import app.content.ContentRepository;
import app.upgrade.EpgLoading;
import j4.k_2;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Both state fields hold the same flow object, which starts with EpgLoading.INSTANCE.
 */
public final class VodDetailViewModel extends ViewModel {
    public final ContentRepository content;
    public final String tag = "VodDetailVM";
    public final o_2 mutableUiState;
    public final o_2 uiState;

    public VodDetailViewModel(ContentRepository content) {
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        o_2 flowA = k_2.a(EpgLoading.INSTANCE);
        this.mutableUiState = flowA;
        this.uiState = flowA;
    }
}

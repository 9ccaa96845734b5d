/*
 * Receives values from flows and applies them to the fragment, with kind choosing how each value
 * is cast and used. Kinds 0 to 6 handle a bundle category snapshot, a refresh error string, two
 * slow-network flags, an active-request count and two section lists. Any other kind treats the
 * value as a UiState, which drives both refresh spinners, the full item list and the error
 * message. Several branches finish by re-rendering the top menu from the fragment's cached lists.
 */
package app.vod;

import android.view.View;
import android.widget.Toast;

import com.dralera.client.ui.vod.VodFragment;

import java.util.List;

import app.sync.Success;
import app.sync.UiState;
import app.sync.UiStateError;
import state.UiStateLoading;

public final class VodFragmentCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final int kind;
    public final VodFragment fragment;

    public VodFragmentCollector(VodFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object o, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                kotlin.Unit unit;
                List list = (List) o;
                VodFragment vodFragment = this.fragment;
                Long l = vodFragment.currentBundleId;
                // With no bundle chosen yet, the snapshot is dropped rather than applied to a null
                // id.
                if (l == null) {
                    unit = kotlin.Unit.INSTANCE;
                } else {
                    vodFragment.applyBundleCategoriesSnapshot(l, list);
                    unit = kotlin.Unit.INSTANCE;
                }
                return unit;
            }
            case 1:
                // A null string means no error, so only a non-null message shows the failure.
                if (((String) o) != null) {
                    this.fragment.showRefreshFailure();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                if (((Boolean) o).booleanValue()) {
                    VodFragment vodFragment2 = this.fragment;
                    // The slow-network toast appears only when something is already loaded:
                    // sections hold a Success or API sections are cached.
                    if (vodFragment2.getVm().sections.getValue() instanceof Success || !vodFragment2.latestApiSections.isEmpty()) {
                        Toast.makeText(vodFragment2.requireContext(), "网络响应较慢，正在刷新", 0).show();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                if (((Boolean) o).booleanValue()) {
                    VodFragment vodFragment3 = this.fragment;
                    if (!vodFragment3.all.isEmpty() || !vodFragment3.homeRecommendDisplaySections.isEmpty()) {
                        Toast.makeText(vodFragment3.requireContext(), "网络响应较慢，正在刷新", 0).show();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                int intValue = ((Number) o).intValue();
                VodFragment vodFragment4 = this.fragment;
                // A count above zero shows both spinners, and zero or less hides them; e.g. 2
                // pending loads keep them spinning.
                vodFragment4.getB().refreshLayout.setRefreshing(intValue > 0);
                vodFragment4.getB().gridRefreshLayout.setRefreshing(intValue > 0);
                return kotlin.Unit.INSTANCE;
            case 5: {
                List list = (List) o;
                VodFragment vodFragment = this.fragment;
                vodFragment.latestApiSections = list;
                // The lower-row reveal counter is reset only if revealing hasn't started, so a
                // reveal in progress keeps its count.
                if (!vodFragment.lowerRowsRevealStarted) {
                    vodFragment.lowerRowsRevealCount = 0;
                }
                vodFragment.applyBundleCategoryRecognition();
                vodFragment.renderTopMenuSections();
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                List list = (List) o;
                VodFragment vodFragment5 = this.fragment;
                vodFragment5.latestGroupedDisplaySections = list;
                vodFragment5.renderTopMenuSections();
                return kotlin.Unit.INSTANCE;
            }
        }

        // Reached by kind 7 and above and by negative kinds, because the switch has no default;
        // the value must be a UiState.
        UiState state = (UiState) o;
        if (state instanceof UiStateLoading) {
            this.fragment.getB().refreshLayout.setRefreshing(true);
            this.fragment.getB().gridRefreshLayout.setRefreshing(true);
        } else if (state instanceof Success) {
            this.fragment.getB().refreshLayout.setRefreshing(false);
            this.fragment.getB().gridRefreshLayout.setRefreshing(false);
            List list = (List) ((Success) state).data;
            this.fragment.all = list;
            this.fragment.renderTopMenuSections();
        } else if (state instanceof UiStateError) {
            this.fragment.getB().refreshLayout.setRefreshing(false);
            this.fragment.getB().gridRefreshLayout.setRefreshing(false);
            // The full message text is shown only when no list is cached; otherwise the existing
            // content stays and showRefreshFailure is called.
            if (this.fragment.all.isEmpty() && this.fragment.latestApiSections.isEmpty() && this.fragment.latestGroupedDisplaySections.isEmpty()) {
                this.fragment.getB().messageText.setText("拉取失败: " + ((UiStateError) state).message);
                this.fragment.getB().messageText.setVisibility(View.VISIBLE);
            } else {
                this.fragment.showRefreshFailure();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

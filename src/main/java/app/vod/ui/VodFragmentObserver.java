/*
 * Flow collector that applies view-model emissions to a VodFragment, with kind naming the stream
 * it serves: bundle category snapshots, refresh error text, two slow-network flags, the active
 * request count, API sections, grouped display sections, and, for any other kind, the overall
 * content state. Every branch returns kotlin.Unit.INSTANCE at once without suspending, after
 * updating fragment fields or views and re-rendering where needed.
 */
package app.vod.ui;

import android.widget.Toast;

import com.dralera.client.ui.vod.VodFragment;

import app.upgrade.ContentState;
import app.upgrade.ContentLoading;
import app.upgrade.ResultError;
import app.upgrade.ResultSuccess;

import java.util.List;

public final class VodFragmentObserver implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final VodFragment fragment;

    public VodFragmentObserver(VodFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0:
                {
                    List list = (List) value;
                    VodFragment fragment = this.fragment;
                    Long bundleId = fragment.currentBundleId;
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    // A snapshot that arrives before any bundle is selected is dropped rather than
                    // stored.
                    if (bundleId != null) {
                        fragment.applyBundleCategoriesSnapshot(bundleId, list);
                    }
                    return unit;
                }
            case 1:
                // Only a non-null message triggers the failure notice; a null emission does
                // nothing here.
                if ((String) value != null) {
                    this.fragment.showRefreshFailure();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                if ((Boolean) value) {
                    VodFragment fragment = this.fragment;
                    // The slow-network toast shows only when there is already content on screen,
                    // here a successful content state or any API sections; with an empty screen it
                    // stays silent. Duration 0 is Toast.LENGTH_SHORT.
                    if (fragment.getVm().contentFlow.getValue() instanceof ResultSuccess || !fragment.latestApiSections.isEmpty()) {
                        Toast.makeText(fragment.requireContext(),
                                "\u7f51\u7edc\u54cd\u5e94\u8f83\u6162\uff0c\u6b63\u5728\u5237\u65b0", 0).show();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                if ((Boolean) value) {
                    VodFragment fragment = this.fragment;
                    // This flag shows the same toast, but checks the loaded items and the home
                    // recommendation sections instead.
                    if (!fragment.all.isEmpty() || !fragment.homeRecommendDisplaySections.isEmpty()) {
                        Toast.makeText(fragment.requireContext(),
                                "\u7f51\u7edc\u54cd\u5e94\u8f83\u6162\uff0c\u6b63\u5728\u5237\u65b0", 0).show();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 4:
                {
                    int activeCount = ((Number) value).intValue();
                    VodFragment fragment = this.fragment;
                    // Both refresh layouts spin while at least one request is active; a count of 0
                    // stops them.
                    fragment.getBinding().refreshLayout.setRefreshing(activeCount > 0);
                    fragment.getBinding().secondaryRefreshLayout.setRefreshing(activeCount > 0);
                    return kotlin.Unit.INSTANCE;
                }
            case 5:
                {
                    List list = (List) value;
                    VodFragment fragment = this.fragment;
                    fragment.latestApiSections = list;
                    // The reveal counter restarts with new sections only if the reveal has not
                    // begun, so a running reveal keeps its progress.
                    if (!fragment.lowerRowsRevealStarted) {
                        fragment.lowerRowsRevealCount = 0;
                    }
                    // Recognition runs on the new sections before the top menu is rendered.
                    fragment.applyBundleCategoryRecognition();
                    fragment.renderTopMenuSections();
                    return kotlin.Unit.INSTANCE;
                }
            case 6:
                {
                    List list = (List) value;
                    VodFragment fragment = this.fragment;
                    fragment.latestGroupedDisplaySections = list;
                    fragment.renderTopMenuSections();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ContentState state = (ContentState) value;
                    boolean loading = state instanceof ContentLoading;
                    VodFragment fragment = this.fragment;
                    // Loading starts both spinners, and success or error stops them; any other
                    // state type changes nothing.
                    if (loading) {
                        fragment.getBinding().refreshLayout.setRefreshing(true);
                        fragment.getBinding().secondaryRefreshLayout.setRefreshing(true);
                    } else if (state instanceof ResultSuccess) {
                        fragment.getBinding().refreshLayout.setRefreshing(false);
                        fragment.getBinding().secondaryRefreshLayout.setRefreshing(false);
                        fragment.all = (List) ((ResultSuccess) state).data;
                        fragment.renderTopMenuSections();
                    } else if (state instanceof ResultError) {
                        fragment.getBinding().refreshLayout.setRefreshing(false);
                        fragment.getBinding().secondaryRefreshLayout.setRefreshing(false);
                        // When nothing at all is loaded, the error replaces the screen as message
                        // text: a fixed prefix plus the error message, made visible with 0,
                        // View.VISIBLE. Otherwise the content stays and only the refresh failure
                        // notice appears.
                        if (fragment.all.isEmpty() && fragment.latestApiSections.isEmpty() && fragment.latestGroupedDisplaySections.isEmpty()) {
                            fragment.getBinding().messageText.setText("\u62c9\u53d6\u5931\u8d25: " + ((ResultError) state).message);
                            fragment.getBinding().messageText.setVisibility(0);
                        } else {
                            fragment.showRefreshFailure();
                        }
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}

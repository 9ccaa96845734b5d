/*
 * Flow collector that applies values emitted for the live screen to its LiveFragment, with the
 * kind number deciding what the value means. Kind 0 treats it as a count of running loads and
 * drives the pull-to-refresh spinner, kind 1 a slow-network flag, kind 2 an optional error
 * message, and any other kind a full UiState to render. d() is the collect callback; it always
 * returns Unit and never suspends.
 */
package app.playback;

import android.widget.Toast;

import app.sync.Success;
import app.sync.UiState;
import com.dralera.client.ui.live.LiveFragment;
import kotlin.coroutines.Continuation;

public final class LiveStateCollector implements j4.c_2 {
    /**
     * Fixed at construction; the same fragment can have one collector per kind, each attached to a
     * different flow.
     */
    public final int kind;
    public final LiveFragment fragment;

    public LiveStateCollector(LiveFragment liveFragment, int i) {
        this.kind = i;
        this.fragment = liveFragment;
    }

    @Override
    public final Object d(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                // Any positive count shows the spinner, so three overlapping loads and one look
                // the same; zero or negative hides it.
                boolean refreshing = false;
                if (((Number) obj).intValue() > 0) {
                    refreshing = true;
                }
                this.fragment.getB().swipeRefresh.setRefreshing(refreshing);
                return kotlin.Unit.INSTANCE;
            case 1:
                // The toast is shown only when content is already on screen as Success; during an
                // initial load or an error state the flag is ignored.
                if (((Boolean) obj).booleanValue()) {
                    LiveFragment liveFragment = this.fragment;
                    if (liveFragment.getVm().uiState.getValue() instanceof Success) {
                        Toast.makeText(liveFragment.requireContext(), "\u7f51\u7edc\u54cd\u5e94\u8f83\u6162\uff0c\u6b63\u5728\u5237\u65b0", 0).show();
                    }
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                String message = (String) obj;
                // A null message means no error, so nothing happens; otherwise the spinner is
                // stopped before the short toast is shown.
                if (message != null) {
                    LiveFragment liveFragment = this.fragment;
                    liveFragment.getB().swipeRefresh.setRefreshing(false);
                    Toast.makeText(liveFragment.requireContext(), message, 0).show();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Any other kind hands the value to render(), so the flow it is attached to must
                // emit UiState objects.
                this.fragment.render((UiState) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}

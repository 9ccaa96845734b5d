/*
 * Flow collector tied to one request id of a VodViewModel; each emitted value is cast to a List
 * before it is considered for sectionsState.
 */
package app.vod.ui;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import java.util.List;

public final class ListCollector implements c_2 {
    public final long requestId;
    public final VodViewModel viewModel;

    public ListCollector(long requestId, VodViewModel vodViewModel) {
        this.requestId = requestId;
        this.viewModel = vodViewModel;
    }

    // Publishes the list only if it belongs to the view model's current request.
    @Override
    public final Object d(Object obj, e_2 continuation) {
        List list = (List) obj;
        // A newer request changes viewModel.requestId, so lists that arrive late from an older
        // collector are dropped and cannot overwrite fresher sections.
        if (this.requestId == this.viewModel.requestId) {
            list.size();
            this.viewModel.sectionsState.f(list);
        }
        return kotlin.Unit.INSTANCE;
    }
}

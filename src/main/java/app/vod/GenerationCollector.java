/*
 * Forwards emitted category lists to the view model only while the generation it was created with
 * is still current, so lists from a superseded load are dropped.
 */
package app.vod;

import java.util.List;

public final class GenerationCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final long generation;
    public final VodViewModel viewModel;

    public GenerationCollector(long j, VodViewModel vodViewModel) {
        this.generation = j;
        this.viewModel = vodViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        List list = (List) obj;
        if (this.generation == this.viewModel.generation) {
            list.size();
            this.viewModel.categories.f(list);
        }
        return kotlin.Unit.INSTANCE;
    }
}

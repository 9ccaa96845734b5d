/*
 * Turns a two-argument callback of (id, title) into a delete-confirmation request on the history
 * and favorites activity. The kind fixed at construction picks the favorite or the history path.
 * Both paths unbox the id from any Number and require a non-null title.
 */
package app.history.adapter;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeleteConfirmAction extends Lambda implements Function2 {

    public final int kind;

    public final HistoryFavoriteActivity activity;

    public DeleteConfirmAction(HistoryFavoriteActivity activity, int kind) {
        // Arity two matches the two values passed to invoke.
        super(2);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object idArg, Object titleArg) {
        // kind 0 asks to delete a favorite, any other kind a history entry
        switch (this.kind) {
            case 0:
                // Any Number is accepted, so an Integer 7 becomes 7L; a non-Number id throws
                // ClassCastException.
                long favoriteId = ((Number) idArg).longValue();
                String title = (String) titleArg;
                Intrinsics.checkNotNullParameter(title, "title");
                this.activity.confirmDeleteFavorite(favoriteId, title);
                return Unit.INSTANCE;
            default:
                long historyId = ((Number) idArg).longValue();
                String historyTitle = (String) titleArg;
                Intrinsics.checkNotNullParameter(historyTitle, "title");
                this.activity.confirmDeleteHistory(historyId, historyTitle);
                return Unit.INSTANCE;
        }
    }
}

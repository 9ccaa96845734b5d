/*
 * Zero-argument action that calls the player activity's updateCategorySelection with a bound
 * layout, text view and category name, then returns Unit.
 */
package app.playback;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class UpdateCategorySelectionAction extends Lambda implements Function0 {

    public final int kind;

    public final PlayerActivity activity;
    public final LinearLayout layout;
    public final TextView view;
    public final String categoryName;


    /**
     * The arguments are stored as given, so the call acts on whatever state these views hold when
     * the action is invoked, not when it was built.
     */
    public UpdateCategorySelectionAction(PlayerActivity triggerX, LinearLayout anchorView, TextView adDisplayView, String categoryName, int kind) {
        // Arity 0 matches invoke, which takes no argument.
        super(0);

        this.kind = kind;

        this.activity = triggerX;
        this.layout = anchorView;
        this.view = adDisplayView;
        this.categoryName = categoryName;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                activity.updateCategorySelection(layout, view, categoryName);
                return Unit.INSTANCE;
            default:
                activity.updateCategorySelection(layout, view, categoryName);
                return Unit.INSTANCE;
        }
    }
}

/*
 * A one-argument function whose behavior depends on kind. Kind 0 takes a Number and returns the
 * result of the activity's navigateProgramList for its int value. Any other kind acts as a
 * view-model initializer: it takes CreationExtras and builds an EpgViewModel from the content
 * repository that AppContainer supplies for the activity.
 */
package epg;

import androidx.lifecycle.viewmodel.CreationExtras;

import com.dralera.client.ui.epg.EpgActivity;

import app.api.model.AppContainer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EpgActivityAction extends Lambda implements Function1 {
    public final int kind;
    public final EpgActivity activity;

    public EpgActivityAction(EpgActivity epgActivity, int i) {
        super(1);
        this.kind = i;
        this.activity = epgActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        EpgViewModel epgViewModel;
        int i = this.kind;
        EpgActivity epgActivity = this.activity;
        switch (i) {
            case 0:
                int intValue = ((Number) obj).intValue();
                return epgActivity.navigateProgramList(intValue);
            default:
                CreationExtras creationExtras = (CreationExtras) obj;
                // The extras are only null-checked here. The view model's dependency comes from
                // the activity's container, not from the extras.
                Intrinsics.checkNotNullParameter(creationExtras, "$this$initializer");
                epgViewModel = new EpgViewModel(AppContainer.from(epgActivity).getContentRepository());
                return epgViewModel;
        }
    }
}

package app.privilor;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.client.ui.vod.VodDetailActivity;

import kotlin.jvm.functions.Function0;

/**
 * Case 2 of the R8-merged session.SessionHolder (a class missing from the tree), written out from
 * its caller PriviLorHomeDialog: the cross-screen listener while a home screen is in front. A
 * keyword typed or submitted on the phone opens the search screen with it (SearchHandOffTask); a
 * title picked there opens its detail. Either way onHandOff runs first.
 */
public final class HomeSearchCallback implements SearchCallback {
    public final AppCompatActivity activity;
    public final Function0 onHandOff;

    public HomeSearchCallback(AppCompatActivity activity, Function0 onHandOff) {
        this.activity = activity;
        this.onHandOff = onHandOff;
    }

    @Override
    public final void onTextPrimary(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.activity.runOnUiThread(new SearchHandOffTask(this.onHandOff, this.activity, text));
    }

    @Override
    public final void onTextSecondary(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        this.activity.runOnUiThread(new SearchHandOffTask(this.onHandOff, this.activity, text));
    }

    @Override
    public final void onIdSelected(long id) {
        AppCompatActivity activity = this.activity;
        Function0 onHandOff = this.onHandOff;
        activity.runOnUiThread(() -> {
            onHandOff.invoke();
            activity.startActivity(new Intent(activity, VodDetailActivity.class).putExtra("vod_id", id));
        });
    }
}

/*
 * Hands a search keyword over to the search screen: it runs the onHandOff callback first, then
 * starts SearchActivity from the given activity, with the query and a cross-screen flag as extras.
 */
package app.privilor;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.dralera.client.ui.search.SearchActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/** Case 2 of the R8-merged app.playback.ScaleEndAction, moved out: hands a phone's keyword over to the search screen. */
public final class SearchHandOffTask implements Runnable {
    public final Function0 target;
    public final AppCompatActivity extra;
    public final String value;

    public SearchHandOffTask(Function0 function0, AppCompatActivity appCompatActivity, String str) {
        this.target = function0;
        this.extra = appCompatActivity;
        this.value = str;
    }

    @Override
    public final void run() {
        Function0 function0 = (Function0) this.target;
        AppCompatActivity appCompatActivity = (AppCompatActivity) this.extra;
        String str2 = (String) this.value;
        Intrinsics.checkNotNullParameter(function0, "$onHandOff");
        Intrinsics.checkNotNullParameter(appCompatActivity, "$activity");
        Intrinsics.checkNotNullParameter(str2, "$query");
        // The callback runs synchronously before the new screen is started, so its work is
        // finished by the time startActivity is called.
        function0.invoke();
        SearchActivity.Companion.getClass();
        // Both extras go on the same intent. The query is passed unchanged and may be empty, since
        // only null is rejected above.
        Intent putExtra = new Intent(appCompatActivity, SearchActivity.class).putExtra("extra_initial_query", str2);
        putExtra.putExtra("extra_open_cross_screen", true);
        appCompatActivity.startActivity(putExtra);
    }
}

/*
 * Builds SettingActivity from a user bean with a given userDay and an AboutUs parsed from JSON,
 * and idles the main looper. It then reads the entry ids back from the list's SettingAdapter in
 * display order. The one-argument open uses AboutUs JSON with daytime "<=7" and the logout flag
 * "是". The tests compare id lists across day counts and flags. One test clicks the entry at
 * position 4, picks the third language in the dialog, and checks the stored language, that the
 * activity is finishing, and its result code.
 */
package com.pelsatro.goddess.vod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dralera.client.R;
import com.google.gson.Gson;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.live.bean.UserBean;
import com.pelsatro.goddess.publics.TVApplication;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import adapters.SettingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** L6: the legacy settings page lists its entries by the days rule and the server flags; the language entry stores the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TVApplication.class)
public class SettingActivityTest {

    private SettingActivity open(String userDay) {
        return open(userDay, "{\"daytime\":\"<=7\",\"logoutBtn\":\"是\"}");
    }

    /**
     * userDay is spliced into the JSON string as it is, so it must be text that keeps the JSON
     * valid, such as a plain number.
     */
    private SettingActivity open(String userDay, String aboutUsJson) {
        TVApplication.setUserBean(new Gson().fromJson("{\"userData\":[{\"userDay\":\"" + userDay + "\"}]}", UserBean.class));
        AboutUs aboutUs = new Gson().fromJson(aboutUsJson, AboutUs.class);
        Intent intent = new Intent(TVApplication.getContext(), SettingActivity.class).putExtra("aboutUs", aboutUs);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // Runs whatever was posted to the main looper during setup, so the tests read the list
        // only after that work has run.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static TvRecyclerView list(SettingActivity activity) {
        return activity.findViewById(R.id.setting_list);
    }

    private static List<Integer> ids(SettingActivity activity) {
        SettingAdapter adapter = (SettingAdapter) list(activity).getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getItem(i).getId());
        }
        return ids;
    }

    @Test
    public void userInfoOnlyWithinTheDaysRule() {
        // Under daytime "<=7", userDay 5 keeps entry 2 and userDay 30 drops it; every other id
        // stays the same.
        assertEquals(List.of(1, 2, 3, 4, 5, 6), ids(open("5")));
        assertEquals(List.of(1, 3, 4, 5, 6), ids(open("30")));
    }

    /**
     * Compared with the default list, the logout flag "否" removes id 6, and the changedevice and
     * sysInfo values add ids 7 and 8.
     */
    @Test
    public void serverFlagsPickTheOptionalEntries() {
        // No logout flag: no logout entry; a change-device message and system info add theirs.
        assertEquals(List.of(1, 2, 3, 4, 5, 7, 8),
                ids(open("5", "{\"daytime\":\"<=7\",\"logoutBtn\":\"否\",\"changedevice\":\"Scan\",\"sysInfo\":\"Box 1\"}")));
    }

    @Test
    public void languageChoiceIsStoredAndReturned() {
        SettingActivity activity = open("5");
        TvRecyclerView settings = list(activity);
        // A RecyclerView creates view holders only when it lays out, so measuring and laying it
        // out in a 1920x300 frame is what makes position 4 non-null below.
        settings.measure(0, 0);
        settings.layout(0, 0, 1920, 300);
        settings.findViewHolderForAdapterPosition(4).itemView.performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // Passes the view of row 2 with position 2 and id 2, the third language in the dialog,
        // which the test expects to be stored as en-US.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);

        assertEquals("en-US", helperSharedPreferences.getString("language", activity));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

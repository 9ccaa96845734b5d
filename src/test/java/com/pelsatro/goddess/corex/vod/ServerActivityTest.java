/*
 * Opens ServerActivity with a stored MAC address, a user bean and an AboutUs parsed from JSON,
 * then clicks the device button and inspects the newest dialog. The dialog's title must match the
 * change_device_title string, and its message must equal the AboutUs changedevice text. Its QR
 * ImageView must hold a BitmapDrawable that has a bitmap.
 */
package com.pelsatro.goddess.corex.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralera.client.R;
import com.google.gson.Gson;
import com.huishi.auxc.assist.helperSharedPreferences;
import com.pelsatro.goddess.live.bean.AboutUs;
import com.pelsatro.goddess.live.bean.UserBean;
import com.pelsatro.goddess.publics.TVApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** L6: the legacy service page's device button shows the change-device QR dialog with the server's message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TVApplication.class)
public class ServerActivityTest {

    @Test
    public void deviceButtonShowsChangeDeviceQr() {
        // The preference and the user bean are set before the activity is built, because setup()
        // runs create, start and resume in one call.
        helperSharedPreferences.putString("mac", "0a:1b:2c:3d:4e:5f", TVApplication.getContext());
        TVApplication.setUserBean(new Gson().fromJson("{\"userData\":[{\"userDay\":\"5\"}]}", UserBean.class));
        AboutUs aboutUs = new Gson().fromJson("{\"daytime\":\"<=7\",\"changedevice\":\"Scan to move the account\"}", AboutUs.class);
        Intent intent = new Intent(TVApplication.getContext(), ServerActivity.class).putExtra("aboutUs", aboutUs);
        ServerActivity activity = Robolectric.buildActivity(ServerActivity.class, intent).setup().get();

        activity.findViewById(R.id.device_button).performClick();

        // getLatestDialog returns the dialog shown most recently, so it is read after the click;
        // if none was shown, the lookups below fail with NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.change_device_title),
                ((TextView) dialog.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("Scan to move the account", ((TextView) dialog.findViewById(R.id.notice_message)).getText().toString());
        // The casts throw ClassCastException if the QR view holds any drawable other than a
        // BitmapDrawable.
        assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.notice_qr)).getDrawable()).getBitmap());
    }
}

/*
 * Timer callback that submits a login request through the owning login activity on each tick. It
 * gathers the stored QR string, the MAC with its colons removed and upper-cased, the device
 * serial, the code typed into the activity's input box and the token from datas, and passes them
 * with the timer and login key.
 */
package com.pelsatro.goddess.launcher;

import com.pelsatro.goddess.live.bean.Datas;
import com.pelsatro.goddess.live.bean.DeviceInfo;
import com.pelsatro.goddess.publics.TVApplication;
import com.huishi.auxc.assist.helperSharedPreferences;

import java.util.Locale;

import listener.OnTimeListener;

import timer.TickTimer;

class LoginTimeTask implements OnTimeListener {
    /**
     * All three values are captured once in the constructor and reused unchanged on every tick.
     */
    final HSLoginActivity activity;
    final String loginKey;
    final Datas datas;

    LoginTimeTask(HSLoginActivity activity, String loginKey, Datas datas) {
        this.activity = activity;
        this.loginKey = loginKey;
        this.datas = datas;
    }

    @Override
    public void onTime(TickTimer timer) {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The QR string is read from shared preferences on every tick, so a value stored after the
        // task was created is still picked up.
        String qrString = helperSharedPreferences.getString("comm_strQR", TVApplication.getAppContext());
        // The MAC is formatted the same way as in the device QR dialog: colons removed and
        // upper-cased with the English locale, or "" when it is null.
        String encrytMac = activity.getMacAddress() != null ? activity.getMacAddress().replace(":", "").toUpperCase(Locale.ENGLISH) : "";
        HSLoginActivity.getLoginRequest(activity).submitLogin(timer, loginKey, encrytMac, deviceInfo.getSerial(), HSLoginActivity.getCodeInput(activity).getText().toString(), qrString, datas.getCommToken());
    }
}

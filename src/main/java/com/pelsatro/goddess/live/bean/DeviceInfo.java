package com.pelsatro.goddess.live.bean;

import android.os.Build;

/** Stand-in (the class is missing from the tree): facts of this device, its serial number. */
public class DeviceInfo {

    @SuppressWarnings("deprecation")
    public String getSerial() {
        return Build.SERIAL;
    }
}

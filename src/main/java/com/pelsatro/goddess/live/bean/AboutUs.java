package com.pelsatro.goddess.live.bean;

import java.io.Serializable;

/**
 * Stand-in (the class is missing from the tree): the legacy server's "about us" configuration handed
 * between screens: texts, flags and the days rule (daytime) of the settings pages.
 */
public class AboutUs implements Serializable {
    private String aboutUs;
    private String daytime;
    private String logoutBtn;
    private String changedevice;
    private String sysInfo;
    private String advertising;
    private String QR;

    public String getAboutUs() {
        return aboutUs;
    }

    public String getDaytime() {
        return daytime;
    }

    public String getLogoutBtn() {
        return logoutBtn;
    }

    public String getChangedevice() {
        return changedevice;
    }

    public String getSysInfo() {
        return sysInfo;
    }

    public String getAdvertising() {
        return advertising;
    }

    public String getQR() {
        return QR;
    }
}

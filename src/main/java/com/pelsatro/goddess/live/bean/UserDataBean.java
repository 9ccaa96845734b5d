package com.pelsatro.goddess.live.bean;

import java.io.Serializable;

/** Stand-in (the class is missing from the tree): one combo of the legacy account, with its days left. */
public class UserDataBean implements Serializable {
    private String userDay;

    public String getUserDay() {
        return userDay;
    }
}

package com.pelsatro.goddess.live.bean;

import java.io.Serializable;
import java.util.List;

/** Stand-in (the class is missing from the tree): the legacy user-data answer, its combos in userData. */
public class UserBean implements Serializable {
    private List<UserDataBean> userData;

    public List<UserDataBean> getUserData() {
        return userData;
    }
}

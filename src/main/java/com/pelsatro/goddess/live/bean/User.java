package com.pelsatro.goddess.live.bean;

import java.io.Serializable;

/** Stand-in (the class is missing from the tree): the signed-in legacy account (id, alias, password). */
public class User implements Serializable {
    private String userID;
    private String alias;
    private String password;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

package com.pelsatro.goddess.NetworkResponse;

/** Stand-in (the class is missing from the tree): the legacy line's current server session; null when signed out. */
public class SessionStore {
    private static String session;

    public static synchronized void setSession(String value) {
        session = value;
    }
}

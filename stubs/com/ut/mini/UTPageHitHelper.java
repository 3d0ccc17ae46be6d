// Plain stand-in for the UT analytics SDK com.ut.mini (not rebuilt): only the members this app calls.
package com.ut.mini;

public class UTPageHitHelper {

    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public void pageAppear(Object page) {
    }

    public void pageDisAppear(Object page) {
    }
}

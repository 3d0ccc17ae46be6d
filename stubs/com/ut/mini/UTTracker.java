// Plain stand-in for the UT analytics SDK com.ut.mini (not rebuilt): only the members this app calls.
package com.ut.mini;

import java.util.Map;

public class UTTracker {

    /** Nothing is reported: there is no analytics server here. */
    public void send(Map<String, String> hit) {
    }
}

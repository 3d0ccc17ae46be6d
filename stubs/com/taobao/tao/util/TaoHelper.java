// Plain stand-in for the Taobao app helper com.taobao.tao.util.TaoHelper (not rebuilt): only the members this app calls.
package com.taobao.tao.util;

public class TaoHelper {

    /** No Taobao channel here: no ttid, as the app's own requests send none. */
    public static String getTTID() {
        return null;
    }
}

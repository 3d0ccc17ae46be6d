// Plain stand-in for the Taobao login SDK com.taobao.login4android (not rebuilt): only the members this app calls.
package com.taobao.login4android.api;

/** No Taobao account signs in here: there is never a user. */
public class Login {

    public static String getUserId() {
        return null;
    }
}

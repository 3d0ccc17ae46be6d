// Plain stand-in for the share SDK com.umeng.socialize (not rebuilt): only the members this app calls.
package com.umeng.socialize;

public class Config {

    public static boolean DEBUG = false;
}

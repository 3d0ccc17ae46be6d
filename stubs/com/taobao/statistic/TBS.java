// Plain stand-in for the trace SDK com.taobao.statistic (not rebuilt): only the members this app calls.
package com.taobao.statistic;

import java.util.Properties;

/** Nothing is reported: there is no trace server here. */
public class TBS {

    public static class Adv {

        public static void ctrlClicked(String control, CT type, String page) {
        }
    }

    public static class Ext {

        public static void commitEvent(String eventId, Properties properties) {
        }
    }
}

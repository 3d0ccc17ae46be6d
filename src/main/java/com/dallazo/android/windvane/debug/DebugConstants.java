/*
 * Bundle keys and values that DebugStats writes into monitor broadcasts. Every message sets
 * PANEL_TYPE to one of the *_MSG constants, which tells a receiver which other keys the message
 * carries; for example, PANEL_RULE_MSG comes with LOAD_URL, RESULT_CODE and RESULT_PARAMS. The two
 * enums supply page-status strings and web-view switch codes.
 */
package com.dallazo.android.windvane.debug;

public class DebugConstants {

    public final static String PANEL_TYPE = "panel_type";
    public final static String PANEL_STATUS_MSG = "panel_status_msg";
    public final static String PANEL_CACHE_MSG = "panel_cache_msg";
    public final static String PANEL_RULE_MSG = "panel_rule_msg";
    public final static String PANEL_OPERATION_MSG = "panel_operation_msg";
    public final static String WEBVIEW_SWITCH_MSG = "webview_switch_msg";
    public final static String PAGE_STATUS = "page_status";
    public final static String PAGE_ERROR_MSG = "page_error_msg";
    public final static String PAGE_URL = "page_url";
    public final static String PAGE_OPEN_COUNT = "page_open_count";
    public final static String FILES_IN_CONTROL = "files_in_control";
    public final static String FROM_CACHE = "from_cache";
    public final static String FROM_NETWORK = "from_network";
    public final static String NETWORK_FLOW_COST = "network_flow_cost";
    public final static String SAVED_FLOW = "saved_flow";
    public final static String TOTAL_CACHE_FILES = "total_cache_files";
    public final static String LOAD_URL = "load_url";
    public final static String RESULT_CODE = "result_code";
    public final static String RESULT_PARAMS = "result_params";
    public final static String WEBVIEW_OPERATE = "webview_operate";
    /**
     * Each constant's string equals its own name, so START.getValue() returns "START" unless
     * setValue has replaced it.
     */
    public enum PageStatusEnum {
        START("START"),
        LOADING("LOADING"),
        FINISH("FINISH"),
        ERROE("ERROE");

        private String value = null;
        private PageStatusEnum(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
        /**
         * Enum constants are single shared instances, so this changes what every later getValue
         * call on that constant returns, across the whole process.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * CREATE maps to 1 and DESTROY to 2; getValue gives the int form, which fits the int operate
     * parameter of DebugStats.sendWebViewSwitch.
     */
    public enum WebViewSwitchEnum {
        CREATE(1),
        DESTROY(2);

        private int value;
        private WebViewSwitchEnum(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
        public void setValue(int value) {
            this.value = value;
        }
    }
}

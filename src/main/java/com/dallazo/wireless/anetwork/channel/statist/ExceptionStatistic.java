/*
 * Builds the string map used for exception tracking. buildArgs always sets errorMsg and adds the
 * exception's class name and message when there is a Throwable. The other three methods only call
 * buildArgs, so all four give the same keys for the same input.
 */
package com.dallazo.wireless.anetwork.channel.statist;

import java.util.HashMap;
import java.util.Map;

/**
 * 异常埋点的参数
 */
public class ExceptionStatistic {

    /** errorMsg, and the exception's class and message when there is one. */
    public static Map<String, String> buildArgs(String message, Throwable e) {
        Map<String, String> args = new HashMap<String, String>();
        // Stored as given, so a null message becomes a null value in the HashMap.
        args.put("errorMsg", message);
        if (e != null) {
            args.put("exception", e.getClass().getName());
            // String.valueOf turns a missing exception message into the text "null" instead of a
            // null value.
            args.put("exceptionMsg", String.valueOf(e.getMessage()));
        }
        return args;
    }

    public static Map<String, String> buildExceptionArgs(String message, Throwable e) {
        return buildArgs(message, e);
    }

    public static Map<String, String> formatException(String message, Throwable e) {
        return buildArgs(message, e);
    }

    public static Map<String, String> buildDimensions(String message, Throwable e) {
        return buildArgs(message, e);
    }
}

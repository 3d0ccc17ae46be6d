// Plain stand-in for the trace SDK com.taobao.statistic (not rebuilt): only the members this app calls.
package com.taobao.statistic;

public enum CT {
    Button
}

// Small working replacement of SmartRefreshLayout 1.1 RefreshState: only the states its layout uses.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish
}

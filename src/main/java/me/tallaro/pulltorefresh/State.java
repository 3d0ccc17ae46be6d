package me.tallaro.pulltorefresh;

/**
 * 状态
 */

public enum State {

    /**
     * When the UI is in a state which means that user is not interacting with the Pull-to-Refresh.
     */
    NONE,

    /**
     * 重置何时位置
     */
    RESET,

    PULL_TO_REFRESH,

    /**
     * 拉下来 释放刷新
     */
    RELEASE_TO_REFRESH,

    /**
     * 刷新
     */
    REFRESHING,

    /**
     * Removing this constant would shift the ordinal of NO_MORE_DATA, which is declared after it.
     */
    @Deprecated
    LOADING,

    /**
     * 已经加载所有数据
     */
    NO_MORE_DATA
}

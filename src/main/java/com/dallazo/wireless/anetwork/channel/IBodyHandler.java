package com.dallazo.wireless.anetwork.channel;

/**
 * 请求body的提供者，按块读出body
 */
public interface IBodyHandler {
    /** Copies the next part of the body into buffer and returns its length. */
    int read(byte[] buffer);

    /**
     * Callers keep calling read until this returns true.
     */
    boolean isCompleted();
}

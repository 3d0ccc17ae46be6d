/*
 * Generic success callback delivering a hasNext flag, a message and typed data.
 */
package com.lanrorel.initmtop;

public interface ActionCallbackListener<T> {

    void onSuccess(boolean hasNext,String msg,T data);
}

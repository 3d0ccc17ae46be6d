/*
 * Serializable class with no fields of its own and a fixed serialVersionUID of 1.
 */
package com.dallazo.wireless.anetwork.network.cache;

import java.io.Serializable;

/**
 * 缓存块里保存的一项（以Java序列化写入缓存库）
 */
public class RpcCache implements Serializable {
    private static final long serialVersionUID = 1L;
}

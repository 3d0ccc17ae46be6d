// Plain stand-in for the native block cache's ConfigObject: the settings of one cache block.
package com.taobao.nbcache;

public class ConfigObject {
    public int blockSize;
    public boolean isCompress;
    public boolean isEncrypt;
    public boolean isRemovable;
}

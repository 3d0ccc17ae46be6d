/*
 * Describes one cache block's storage settings. ApiCache.setBlockConfig copies each field into the
 * store's ConfigObject and rejects a config whose blockName is null or blank.
 */
package com.dallazo.wireless.anetwork.network.cache;

import java.io.Serializable;

public class CacheBlockConfig implements Serializable{


	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -2567271693706129850L;

    public String blockName;
    /**
     * Narrowed to int when applied, so values above Integer.MAX_VALUE wrap.
     */
    public long blockSize;
    public boolean isCompress;
    public boolean isEncrypt;
    public boolean isRemovable;
    
    /**
    * 实例化一个BlockConfig
   */
    public CacheBlockConfig(String blockName, long blockSize, boolean isCompress, boolean isEncrypt, boolean isRemovable) {
      this.blockName = blockName;
      this.blockSize = blockSize;
      this.isCompress = isCompress;
      this.isEncrypt = isEncrypt;
      this.isRemovable = isRemovable;
   }

   public CacheBlockConfig() {
   }
   
   @Override
   public String toString() {
       return "CacheBlockConfig [blockName=" + blockName + ", blockSize=" + blockSize + ", isCompress=" + isCompress + ", isEncrypt=" + isEncrypt + ", isRemovable="
               + isRemovable + "]";
   }
    
}

// Plain stand-in for the native SPDY transport (org.android.spdy): timing and sizes of one stream.
package org.android.spdy;

public class SuperviseData {
    public long requestStart;
    public long sendStart;
    public long sendEnd;
    public long responseEnd;
    public int recvBodySize;
    public int compressSize;
    public int uncompressSize;
}

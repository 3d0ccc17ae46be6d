// Plain stand-in for the native SPDY transport (org.android.spdy): a server public key.
package org.android.spdy;

public class SslPublickey {
    public byte[] module;
    public byte[] exponent;
    public int seqnum;
    public int error;
}

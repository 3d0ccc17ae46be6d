// Plain stand-in for the security library's broadcast parser (com.dallazo.securityjni.bcast.AppStateManager): each extra of a DNS broadcast names a host, its value the host's IPs, comma-separated.
package com.dallazo.securityjni.bcast;

import android.content.Intent;
import android.os.Bundle;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class AppStateManager {

    /** A host and its IPs. */
    public static class DomainIP {
        public String name;
        public byte[][] ip;
    }

    public static ArrayList<DomainIP> parserDomainIP(Intent intent) throws UnknownHostException {
        ArrayList<DomainIP> entries = new ArrayList<>();
        Bundle extras = intent.getExtras();
        for (String host : extras == null ? new ArrayList<String>() : extras.keySet()) {
            DomainIP entry = new DomainIP();
            entry.name = host;
            String[] ips = String.valueOf(extras.get(host)).split(",");
            entry.ip = new byte[ips.length][];
            for (int i = 0; i < ips.length; i++) {
                entry.ip[i] = InetAddress.getByName(ips[i].trim()).getAddress();
            }
            entries.add(entry);
        }
        return entries;
    }
}

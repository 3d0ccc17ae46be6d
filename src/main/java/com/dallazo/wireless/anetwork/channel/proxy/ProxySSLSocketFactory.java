/*
 * Opens SSL connections through an HTTP proxy. createSocket by host connects to the proxy in plain
 * text, sends a CONNECT for the target host and port (with the User-Agent when one is given), and
 * reads the proxy's reply up to the blank line. Unless the status line starts with HTTP/ and
 * contains " 200", the tunnel is closed and an IOException is thrown. Otherwise the wrapped
 * factory lays SSL over the tunnel. The InetAddress overloads all end in that host-name form,
 * while the overload that takes an existing socket skips the proxy.
 */
package com.dallazo.wireless.anetwork.channel.proxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLSocketFactory;

/**
 * 经HTTP代理建立SSL连接：先向代理发CONNECT打通隧道，再在隧道上建立SSL
 */
public class ProxySSLSocketFactory extends SSLSocketFactory {
    private final String proxyHost;
    private final int proxyPort;
    private final SSLSocketFactory factory;
    private final String userAgent;

    public ProxySSLSocketFactory(String proxyHost, int proxyPort, SSLSocketFactory factory, String userAgent) {
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.factory = factory;
        this.userAgent = userAgent;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The given socket is wrapped as it is, with no CONNECT sent.
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // A plain TCP connection to the proxy; only the CONNECT exchange goes over it in clear
        // text.
        Socket tunnel = new Socket(proxyHost, proxyPort);
        OutputStream out = tunnel.getOutputStream();
        // For host "a.com" and port 443, the request line is "CONNECT a.com:443 HTTP/1.1". The
        // empty line at the end closes the headers, and the proxy answers only after it.
        String connect = "CONNECT " + host + ":" + port + " HTTP/1.1\r\nHost: " + host + ":" + port + "\r\n"
                + (userAgent != null ? "User-Agent: " + userAgent + "\r\n" : "") + "\r\n";
        out.write(connect.getBytes(StandardCharsets.US_ASCII));
        out.flush();
        String status = readHeaders(tunnel.getInputStream());
        // "HTTP/1.1 200 Connection established" passes, while "HTTP/1.1 407 Proxy Authentication
        // Required" or an empty reply closes the socket and fails.
        if (!status.startsWith("HTTP/") || !status.contains(" 200")) {
            tunnel.close();
            throw new IOException("proxy tunnel failed: " + status);
        }
        // Passing true means that closing the SSL socket also closes the tunnel underneath it.
        return factory.createSocket(tunnel, host, port, true);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        // The local address and port are not passed on; the call goes to the host-name form.
        return createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        // Uses the address's host name, so the CONNECT line names a host and not only an IP where
        // one is known.
        return createSocket(host.getHostName(), port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostName(), port);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    /** Reads the proxy's answer up to the empty line and gives its status line. */
    private static String readHeaders(InputStream in) throws IOException {
        StringBuilder answer = new StringBuilder();
        int c;
        // Reads one byte at a time, so nothing after the blank line is consumed, because those
        // bytes belong to the SSL handshake that follows.
        while ((c = in.read()) != -1) {
            answer.append((char) c);
            if (answer.length() >= 4 && answer.substring(answer.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        int end = answer.indexOf("\r\n");
        // When the stream ends before any CRLF, the whole text read so far is returned as the
        // status.
        return end < 0 ? answer.toString() : answer.substring(0, end);
    }
}

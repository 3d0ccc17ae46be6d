/*
 * URLStreamHandlerFactory that supplies no handler. createURLStreamHandler returns null for every
 * protocol, so java.net.URL falls back to its built-in handler. The nested handlers also return
 * null from openConnection.
 */
package com.dallazo.wireless.anetwork.channel.http;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

@Deprecated
public class UrlHandlerFactory implements URLStreamHandlerFactory {
    class DefaultStreamHandler extends URLStreamHandler {

        URLConnection connection = null;

        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return null;
        }

    }

    class NullStreamHandler extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            return null;
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String s) {

        return null;
    }

}

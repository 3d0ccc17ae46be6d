/*
 * Mutable request description for the network channel, holding target address, method, headers,
 * params, body handler and connection flags, each read back through its getter. Headers live in a
 * list created on first add, where addHeader appends duplicates and setHeader replaces by
 * case-insensitive name. Retry callback, heart interval and both timeouts are fixed answers rather
 * than stored values.
 */
package mtopsdk.mtop.network;

import com.dallazo.wireless.anetwork.channel.IBodyHandler;
import com.dallazo.wireless.anetwork.channel.Param;
import com.dallazo.wireless.anetwork.channel.Request;
import com.dallazo.wireless.anetwork.channel.persistent.IRetryCallback;
import com.dallazo.wireless.anetwork.channel.ssl.ISslCallback;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHeader;

/**
 * 接口请求对象
 */
@Deprecated
public class DefaultRequestImpl implements Request {

    /**
     * uri and url are separate fields; each constructor fills only one, and getURL does not derive
     * anything from uri.
     */
    @Deprecated
    private URI                  uri;

    private URL                  url;

    private boolean              isRedirect;

    private List<Header>         headers;

    private List<Param>          params;

    /**
     * Stays GET unless setMethod is called; no check is made on the value given.
     */
    private String               method         = "GET";

    private int                  retryTime;

    private ProtocolVersion      version;

    private String               charset = "utf-8";

    private IBodyHandler         bodyHandler = null;

    private boolean              trySpdy;

    private ISslCallback         sslCallback = null;

    public DefaultRequestImpl() {
    }

    /** @deprecated */
    @Deprecated
    public DefaultRequestImpl(URI uri) {
        this.uri = uri;
    }

    public DefaultRequestImpl(URL url){
        this.url = url;
    }

    @Deprecated
    public URI getURI() {
        return uri;
    }

    @Deprecated
    public void setUri(URI uri) {
        this.uri = uri;
    }

    public boolean getFollowRedirects() {
        return isRedirect;
    }

    public void setFollowRedirects(boolean isRedirect) {
        this.isRedirect = isRedirect;
    }

    /**
     * Returns the live list, or null if no header was ever set or added.
     */
    public List<Header> getHeaders() {
        return headers;
    }

    /**
     * Stores the caller's list itself, so the caller and this object then share one list.
     */
    public void setHeaders(List<Header> headers) {
        this.headers = headers;
    }

    public void addHeader(String key, String value) {
        // A null key or value is silently ignored; a second header with an existing name is
        // appended, not merged.
        if (key != null && value != null) {
            if (this.headers == null) {
                this.headers = new ArrayList<Header>();
            }

            BasicHeader header = new BasicHeader(key, value);
            this.headers.add(header);
        }

    }

    public void removeHeader(Header header) {
        if (this.headers != null) {
            // Uses List.remove, which drops the first element equal to the given header by equals.
            this.headers.remove(header);
        }

    }

    public void setHeader(Header header) {
        if (header != null) {
            // i is declared outside the loop so its end value tells whether a match was found:
            // break leaves it below size, a full pass leaves it equal to size.
            int i;
            if (this.headers == null) {
                this.headers = new ArrayList<Header>();
            }

            // Only the first name match, ignoring case, is replaced; e.g. with [Accept, X-A: 1,
            // x-a: 2], setHeader(X-A: 3) turns the second entry into X-A: 3 and leaves x-a: 2 in
            // place.
            for (i = 0; i < this.headers.size(); ++i) {
                String headerName = this.headers.get(i).getName();
                if (header.getName().equalsIgnoreCase(headerName)) {
                    this.headers.set(i, header);
                    break;
                }
            }

            // no header with that name yet
            if (i >= this.headers.size()) {
                this.headers.add(header);
            }

        }
    }

    public Header[] getHeaders(String key) {
        // Returns null, not an empty array, when key is null, no list exists, or nothing matches;
        // callers must check for null.
        Header[] followHeaders = null;
        if (key != null) {
            ArrayList findHeaders = new ArrayList();
            if (this.headers != null) {
                for (int i = 0; i < this.headers.size(); ++i) {
                    // Names compare ignoring case, the same rule setHeader uses.
                    if (this.headers.get(i).getName().equalsIgnoreCase(key)) {
                        findHeaders.add(this.headers.get(i));
                    }
                }

                if (findHeaders.size() > 0) {
                    followHeaders = new Header[findHeaders.size()];
                    findHeaders.toArray(followHeaders);
                }
            }
        }

        return followHeaders;
    }

    public String getMethod() {
        return method;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public ProtocolVersion getProtocolVersion() {
        // null until setProtocolVersion is called.
        return this.version;
    }

    public void setProtocolVersion(ProtocolVersion version) {
        this.version = version;

    }

    public List<Param> getParams() {
        return params;
    }

    public void setParams(List<Param> params) {
        this.params = params;
    }

    public void setBodyHandler(IBodyHandler bodyHandler) {
        this.bodyHandler = bodyHandler;
    }

    public IBodyHandler getBodyHandler() {
        return bodyHandler;
    }


    public void setTrySpdy(boolean trySpdy) {
        this.trySpdy = trySpdy;
    }

    public boolean isTrySpdy() {
        return trySpdy;
    }

    public void setSslCallback(ISslCallback sslCallback){
        this.sslCallback = sslCallback;
    }

    public ISslCallback getSslCallback(){
        return this.sslCallback;
    }

    public long getHeartInterval() {
        // No heartbeat interval is kept; 0 is returned every time.
        return 0;
    }

    public URL getURL() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    @Override
    public IRetryCallback getRetryCallback() {
        // No retry callback is supplied; retryTime is the only retry setting held.
        return null;
    }

    @Override
    public int getConnectTimeout() {
        // Timeouts are not stored: both getters return 0 and both setters drop their argument.
        return 0;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
    }

    @Override
    public int getReadTimeout() {
        return 0;
    }

    @Override
    public void setReadTimeout(int readTimeout) {

    }

}

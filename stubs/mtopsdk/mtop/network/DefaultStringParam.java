// Replacement of the mtop SDK's DefaultStringParam: one request param handed to the network library.
package mtopsdk.mtop.network;

import com.dallazo.wireless.anetwork.channel.Param;

public class DefaultStringParam implements Param {
    private final String key;
    private final String value;

    public DefaultStringParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }
}

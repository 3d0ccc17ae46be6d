// Replacement of the mtop SDK's SdkPropertyParamReader: a request param taken from one of the SDK's "mtopsdk.*" properties.
package mtopsdk.mtop.protocol;

public class SdkPropertyParamReader implements ParamReader {
    private final String key;
    private final String value;

    public SdkPropertyParamReader(String key, String value) {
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

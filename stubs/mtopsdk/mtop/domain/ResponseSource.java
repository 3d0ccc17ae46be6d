// Replacement of the mtop SDK's ResponseSource: where an answer came from.
package mtopsdk.mtop.domain;

public enum ResponseSource {
    FRESH_CACHE, EXPIRED_CACHE, NETWORK_REQUEST
}

// Replacement of the mtop SDK's EnvModeEnum: the gateway environments an Mtop instance can be switched to.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST, TEST_SANDBOX
}

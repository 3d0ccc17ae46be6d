// Replacement of the mtop SDK's MtopRequest: api name, version, data JSON and session/ecode needs of one gateway call.
package mtopsdk.mtop.domain;

import java.io.Serializable;

import mtopsdk.common.util.StringUtils;

public class MtopRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    /** "api$v" in lower case: the key of the API's cache rule. */
    public String getKey() {
        return StringUtils.concatStr2LowerCase(apiName, version);
    }
}

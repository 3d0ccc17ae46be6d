// Replacement of the mtop SDK's ApiInfo: one API (name and version) of a unit's API list.
package mtopsdk.mtop.unit;

import java.io.Serializable;

public class ApiInfo implements Serializable {
    public String api;
    public String v;

    public ApiInfo() {
    }

    public ApiInfo(String api, String v) {
        this.api = api;
        this.v = v;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApiInfo)) {
            return false;
        }
        ApiInfo other = (ApiInfo) o;
        return api != null && api.equalsIgnoreCase(other.api) && v != null && v.equalsIgnoreCase(other.v);
    }

    @Override
    public int hashCode() {
        return (api == null ? 0 : api.toLowerCase().hashCode()) * 31 + (v == null ? 0 : v.toLowerCase().hashCode());
    }
}

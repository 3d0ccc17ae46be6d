// Replacement of the mtop SDK's ApiUnit: the versioned list of APIs served by unit hosts.
package mtopsdk.mtop.unit;

import java.io.Serializable;
import java.util.List;

public class ApiUnit implements Serializable {
    public String version;
    public List<ApiInfo> apilist;
}

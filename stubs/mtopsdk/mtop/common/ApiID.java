// Replacement of the mtop SDK's ApiID: what asyncRequest() hands back for a sent request.
package mtopsdk.mtop.common;

public class ApiID {
}

// Replacement of the mtop SDK's MtopListener: base type of every listener a request takes.
package mtopsdk.mtop.common;

public interface MtopListener {
}

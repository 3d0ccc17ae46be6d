// Replacement of the mtop SDK's BaseOutDo: base type of a parsed answer object handed to remote-business listeners.
package mtopsdk.mtop.domain;

public abstract class BaseOutDo implements IMTOPDataObject {
}

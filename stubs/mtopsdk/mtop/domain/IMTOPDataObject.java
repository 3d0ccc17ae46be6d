// Replacement of the mtop SDK's IMTOPDataObject: marks a params class (API_NAME, VERSION, data fields) that Mtop.build sends.
package mtopsdk.mtop.domain;

public interface IMTOPDataObject {
}

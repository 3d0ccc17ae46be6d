// Replacement of the mtop SDK's FileUploadBaseListener: an upload listener whose errors also carry their type.
package mtopsdk.mtop.upload;

public interface FileUploadBaseListener extends FileUploadListener {
    void onError(String errType, String errCode, String errMsg);
}

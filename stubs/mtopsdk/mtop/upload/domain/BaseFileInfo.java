// Replacement of the mtop SDK's BaseFileInfo: name, size and type of the file being uploaded.
package mtopsdk.mtop.upload.domain;

public class BaseFileInfo {
    public String fileName;
    public long fileSize;
    public String fileType;
}

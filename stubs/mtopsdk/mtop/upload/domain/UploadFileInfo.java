// Replacement of the mtop SDK's UploadFileInfo: the local file and business code of one upload.
package mtopsdk.mtop.upload.domain;

import mtopsdk.common.util.StringUtils;

public class UploadFileInfo {
    private String filePath;
    private String bizCode;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    /** An upload needs both a file and a business code. */
    public boolean isValid() {
        return StringUtils.isNotBlank(filePath) && StringUtils.isNotBlank(bizCode);
    }
}

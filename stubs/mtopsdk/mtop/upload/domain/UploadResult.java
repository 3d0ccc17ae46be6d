// Replacement of the mtop SDK's UploadResult: whether an upload is complete and where the file now is.
package mtopsdk.mtop.upload.domain;

public class UploadResult {
    private final boolean finish;
    private final String tfsLocation;

    public UploadResult(boolean finish, String tfsLocation) {
        this.finish = finish;
        this.tfsLocation = tfsLocation;
    }

    public boolean isFinish() {
        return finish;
    }

    public String getTfsLocation() {
        return tfsLocation;
    }
}

// Replacement of the mtop SDK's anonymous upload service: the same upload without the user's session.
package mtopsdk.mtop.upload.service;

public class AnonymousUploadFileSeviceImpl extends UploadFileServiceImpl {

    @Override
    protected boolean withSession() {
        return false;
    }
}

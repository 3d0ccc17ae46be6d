// Replacement of the mtop SDK's Result: a model or an error (type, code, text) from one SDK call.
package mtopsdk.mtop.util;

public class Result<T> {
    private boolean success = true;
    private T model;
    private String errType;
    private String errCode;
    private String errInfo;

    public Result(T model) {
        this.model = model;
    }

    public Result(boolean success, String errType, String errCode, String errInfo) {
        this.success = success;
        this.errType = errType;
        this.errCode = errCode;
        this.errInfo = errInfo;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getModel() {
        return model;
    }

    public String getErrType() {
        return errType;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }
}

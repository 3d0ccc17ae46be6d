package com.lanrorel.event;

/**
 * 支付结果，交给网页的 vm_pay.getResult：0 成功，1 失败，2 取消，3 其他
 */
public class PayResultEvent {
    private int resultCode;

    /**
     * Fixed at construction; values outside 0 to 3 are not rejected here.
     */
    public PayResultEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}

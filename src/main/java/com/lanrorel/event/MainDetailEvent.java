/*
 * Single-field event with the requirement description text, null until setMainDetail runs.
 */
package com.lanrorel.event;

/**
 * 保单需求分析填完后，把需求描述带回预约管家页。
 */
public class MainDetailEvent {
    private String mainDetail;

    public String getMainDetail() {
        return mainDetail;
    }

    public void setMainDetail(String mainDetail) {
        this.mainDetail = mainDetail;
    }
}

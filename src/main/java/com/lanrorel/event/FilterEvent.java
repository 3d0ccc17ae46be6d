package com.lanrorel.event;

/**
 * Post bar filter: insurance type code and people group code ("" for none).
 */
public class FilterEvent {
    /**
     * Both stay null until set, which differs from the empty string that means no filter.
     */
    private String typeCode;
    private String peopleCode;

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getPeopleCode() {
        return peopleCode;
    }

    public void setPeopleCode(String peopleCode) {
        this.peopleCode = peopleCode;
    }
}

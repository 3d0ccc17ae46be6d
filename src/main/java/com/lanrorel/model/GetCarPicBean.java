package com.lanrorel.model;

/**
 * Stored photo URLs of the ID card (front and back) and the driving licence.
 */
public class GetCarPicBean {
    /**
     * Each URL is null until set, so one photo can be present while the others are missing.
     */
    private String idFront;
    private String idBack;
    private String travelFront;

    public String getIdFront() {
        return idFront;
    }

    public void setIdFront(String idFront) {
        this.idFront = idFront;
    }

    public String getIdBack() {
        return idBack;
    }

    public void setIdBack(String idBack) {
        this.idBack = idBack;
    }

    public String getTravelFront() {
        return travelFront;
    }

    public void setTravelFront(String travelFront) {
        this.travelFront = travelFront;
    }
}

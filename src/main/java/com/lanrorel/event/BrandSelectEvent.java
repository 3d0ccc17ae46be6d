/*
 * Event payload for a picked car model. It holds a display name plus the brand's name and code,
 * each set through its own setter and null until then.
 */
package com.lanrorel.event;

/**
 * Posted when a car model is picked on the brand screens.
 */
public class BrandSelectEvent {
    private String displayName;
    private String brandName;
    private String brandCode;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }
}

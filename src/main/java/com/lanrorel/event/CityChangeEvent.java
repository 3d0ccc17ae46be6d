package com.lanrorel.event;

/**
 * The home tab picked another city; carries its area code.
 */
public class CityChangeEvent {
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Named setCode, yet it fills the cityCode read by getCityCode.
     */
    public void setCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

package com.lanrorel.model;

/**
 * One entry of the city_code.json asset: city name and its code.
 */
public class CityCodeBean {
    /**
     * Unlike a CityBean city, it has no letter and is not Serializable.
     */
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}

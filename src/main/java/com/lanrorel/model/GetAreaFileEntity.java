package com.lanrorel.model;

/**
 * Answer of the area file request: result is the URL of the area data file.
 */
public class GetAreaFileEntity {
    /**
     * This holds only the URL, and the area data itself is fetched from it separately.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

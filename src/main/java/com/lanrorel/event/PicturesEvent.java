package com.lanrorel.event;

import java.util.List;

/**
 * Posted after the ID card and driving licence photos are uploaded: their URLs in the order ID
 * front, ID back, driving licence.
 */
public class PicturesEvent {
    private List<String> pictures;

    public List<String> getPictures() {
        return pictures;
    }

    /**
     * The list is kept by reference, so its order must stay ID front, ID back, licence.
     */
    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }
}

// Small working replacement of lzy imagepicker CropImageView: only the members this app uses (the crop frame style).
package com.lzy.imagepicker.view;

/** Holds the crop frame styles the picker settings take; this app never reaches cropping. */
public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}

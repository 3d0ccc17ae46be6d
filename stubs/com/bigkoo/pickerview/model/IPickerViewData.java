// Small working replacement of Android-PickerView 3.x IPickerViewData: the text an options item shows.
package com.bigkoo.pickerview.model;

/** An options item that implements this shows getPickerViewText(); any other item shows toString(). */
public interface IPickerViewData {
    String getPickerViewText();
}

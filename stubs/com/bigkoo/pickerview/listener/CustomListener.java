// Small working replacement of Android-PickerView 3.x CustomListener: only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Called with the picker's custom layout once it is inflated, to wire its buttons. */
public interface CustomListener {
    void customLayout(View v);
}

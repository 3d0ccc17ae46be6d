// Small working replacement of weigan loopview OnItemSelectedListener: only the members this app calls.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

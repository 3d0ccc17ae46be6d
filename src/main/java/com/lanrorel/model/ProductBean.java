/*
 * Wraps a list of strings. If none was set, the getter returns a new empty list on each call, so
 * additions to it are not kept.
 */
package com.lanrorel.model;

import java.util.ArrayList;
import java.util.List;

public class ProductBean {

    private List<String> itemStrings;

    public List<String> getItemStrings() {
        return itemStrings == null ? new ArrayList<>() : itemStrings;
    }

    public void setItemStrings(List<String> itemStrings) {
        this.itemStrings = itemStrings;
    }
}

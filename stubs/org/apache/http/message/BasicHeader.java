// Small working replacement of Apache HttpCore BasicHeader (android-all lacks it): only the members this app calls.
package org.apache.http.message;

import org.apache.http.Header;

import java.io.Serializable;

public class BasicHeader implements Header, Serializable {

    private final String name;
    private final String value;

    public BasicHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + ": " + (value == null ? "" : value);
    }
}

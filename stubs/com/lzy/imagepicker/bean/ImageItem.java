// Small working replacement of lzy imagepicker ImageItem: only the members this app uses.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One image on the device; two items are equal when their paths are. */
public class ImageItem implements Serializable {

    public String name;
    public String path;

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageItem && path != null && path.equalsIgnoreCase(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}

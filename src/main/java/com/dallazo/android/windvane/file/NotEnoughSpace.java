/*
 * Checked exception that carries only a caller-supplied message.
 */
package com.dallazo.android.windvane.file;

public class NotEnoughSpace extends Exception {

    private static final long serialVersionUID = -3836852850766622311L;

    public NotEnoughSpace(String message) {
        super(message);
    }

}

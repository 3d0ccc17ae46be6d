// Small working replacement of Apache HttpCore Header (android-all lacks it): only the members this app calls.
package org.apache.http;

/** One HTTP header: a name and a value. */
public interface Header {
    String getName();

    String getValue();
}

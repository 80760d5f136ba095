/*
 * Pairs a key with a display label and an optional extra of type T; the one-argument constructor
 * leaves key null.
 */
package com.syrirel.mslibrary.utils;

public class KeyValue<T> {

    public String key;

    public String displayName;

    public T extra;

    public KeyValue(String key, String displayName) {
        this.key = key;
        this.displayName = displayName;
    }

    public KeyValue(String displayName) {
        this.displayName = displayName;
    }
}

/*
 * Holds a key string and a value string in final fields set only by the constructor.
 */
package com.m2c.studio.game;

public class StringPair {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}

/*
 * Its static initializer creates an ArrayList with initial capacity 10 and keeps no reference to
 * it.
 */
package com.m2c.studio.game;

import java.util.ArrayList;

public class ArrayListPool {

    static {
        new ArrayList<>(10);
    }

}

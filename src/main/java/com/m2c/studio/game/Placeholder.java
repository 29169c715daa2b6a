/*
 * Declares an empty class with no fields or methods.
 */
package com.m2c.studio.game;

public class Placeholder {
}

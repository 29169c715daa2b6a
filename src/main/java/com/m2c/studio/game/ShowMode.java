/*
 * Lists three display modes: always, adaptive and never.
 */
package com.m2c.studio.game;

public enum ShowMode {
    ALWAYS,
    ADAPTIVE,
    NEVER
}

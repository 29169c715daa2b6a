/*
 * Subclass of BaseComponent that adds no members of its own.
 */
package com.m2c.studio.game;

public class BaseAppComponent extends BaseComponent {
}

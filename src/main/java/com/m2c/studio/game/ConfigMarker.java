package com.m2c.studio.game;

/**
 * Marker interface without members.
 */
public interface ConfigMarker {}

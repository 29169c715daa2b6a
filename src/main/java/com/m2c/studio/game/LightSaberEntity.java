/*
 * A plain record with public mutable fields: the DAO reads and writes it, and AdapterBinder passes
 * it whole to the detail screen.
 */
package com.m2c.studio.game;

import java.io.Serializable;

/**
 * One saber, a row of the LightSaberEntity table. Resources are drawable ids; it travels between
 * screens as an intent extra.
 */
public class LightSaberEntity implements Serializable {
    /**
     * The key that update uses to find the row to overwrite.
     */
    public int uniqueId;
    public int previewRes;
    public int handleRes;
    public int color;
    public int backgroundRes;
    public boolean showHandleLight;
    /** Where the handle light sits, as a fraction of the handle. */
    public float handleLightPosition;
    /** A double-bladed saber. */
    public boolean isDouble;

    public LightSaberEntity() {
    }

    /**
     * isDouble is not a parameter, so a saber built here is single-bladed (false) until that field
     * is set.
     */
    public LightSaberEntity(int uniqueId, int previewRes, int handleRes, int color, int backgroundRes,
                            boolean showHandleLight, float handleLightPosition) {
        this.uniqueId = uniqueId;
        this.previewRes = previewRes;
        this.handleRes = handleRes;
        this.color = color;
        this.backgroundRes = backgroundRes;
        this.showHandleLight = showHandleLight;
        this.handleLightPosition = handleLightPosition;
    }
}

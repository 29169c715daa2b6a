/*
 * ConfigLoadTask calls getAll and, only when it returns an empty list, insertAll with the
 * defaults.
 */
package com.m2c.studio.game;

import java.util.List;

/**
 * Reads and writes the LightSaberEntity table (LightSaberDaoImpl).
 */
public interface LightSaberDao {
    /** Writes the row with the entity's uniqueId; returns how many rows changed. */
    int update(LightSaberEntity entity);

    List<LightSaberEntity> getAll();

    void insertAll(List<LightSaberEntity> entities);
}

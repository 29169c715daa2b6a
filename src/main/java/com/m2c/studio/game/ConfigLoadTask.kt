/*
 * Holds SaberCore.INSTANCE's lock for the whole read, check and insert, so two calls cannot both
 * find the table empty and insert the defaults twice.
 */
package com.m2c.studio.game

/**
 * Gives the sabers: all of the database's, or on a first run (an empty table) the sixteen
 * defaults, which are stored first. The list is kept in SaberCore.saberEntities, where edits
 * replace their entry.
 */
fun ConfigLoadTask(): List<LightSaberEntity> = synchronized(SaberCore.INSTANCE) {
    val dao = SaberCore.provideSaberDao(SaberCore.INSTANCE)
    var sabers = dao.all
    if (sabers.isEmpty()) {
        sabers = SaberCore.INSTANCE.defaultEntities
        dao.insertAll(sabers)
    }
    SaberCore.saberEntities = sabers
    sabers
}

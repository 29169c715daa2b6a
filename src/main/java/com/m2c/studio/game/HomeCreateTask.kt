package com.m2c.studio.game

/** Run when the home screen is created: loads the saber sounds (the ones not loaded yet). */
fun HomeCreateTask() = SoundManager.init(SaberApp.instance)

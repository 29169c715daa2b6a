/*
 * Detects sideways shakes from the accelerometer's x readings and passes each shake to the
 * registered ShakeListener objects. The listeners list itself drives sensor registration, so
 * callers only add and remove listeners.
 */
package com.m2c.studio.game

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.abs

/**
 * Tells its listeners of sideways shakes of the phone, read from the accelerometer. The sensor is
 * listened to only while there is a listener: adding the first registers it, removing the last
 * unregisters it.
 */
class ShakeDetector : SensorEventListener {

    fun interface ShakeListener {
        /** hardnessX: the sideways acceleration of the shake, in m/s². */
        fun onShake(hardnessX: Double)
    }

    val listeners: MutableList<ShakeListener> = object : ArrayList<ShakeListener>() {
        override fun add(element: ShakeListener): Boolean {
            // A listener already in the list is not added twice. Only the add that brings the size
            // to 1 registers the sensor, so repeated adds do not register it again.
            val added = !contains(element) && super.add(element)
            if (added && size == 1) {
                val manager = sensorManager()
                // With no sensor service or no accelerometer, nothing is registered and the
                // listeners are never called.
                manager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
                    manager.registerListener(this@ShakeDetector, it, SensorManager.SENSOR_DELAY_GAME)
                }
            }
            return added
        }

        override fun remove(element: ShakeListener): Boolean {
            val removed = super.remove(element)
            if (removed && isEmpty()) {
                sensorManager()?.unregisterListener(this@ShakeDetector)
            }
            return removed
        }
    }

    /**
     * Starting at minus the interval lets the first reading pass the gap test, since now -
     * lastShakeAt is then at least 300.
     */
    private var lastShakeAt = -MIN_INTERVAL_MILLIS

    private fun sensorManager() = SaberApp.instance.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    override fun onSensorChanged(event: SensorEvent) {
        val hardnessX = abs(event.values[0].toDouble())
        val now = SystemClock.elapsedRealtime()
        // One swing gives one shake: readings within MIN_INTERVAL_MILLIS of the last shake are ignored.
        if (hardnessX < THRESHOLD || now - lastShakeAt < MIN_INTERVAL_MILLIS) {
            return
        }
        // Example: shakes at 1000 ms and 1200 ms give one call, and a shake at 1300 ms gives
        // another, because 300 is not below 300.
        lastShakeAt = now
        // Iterates over a copy, so a listener may remove itself inside onShake.
        listeners.toList().forEach { it.onShake(hardnessX) }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit

    companion object {
        /** Sideways acceleration, in m/s², from which a reading counts as a shake. */
        const val THRESHOLD = 12.0
        const val MIN_INTERVAL_MILLIS = 300L

        @Volatile
        @JvmStatic
        var instance: ShakeDetector? = null
    }
}

/*
 * Turns accelerometer readings into shake notifications: each event is reduced to an acceleration
 * magnitude in g, and the listener fires whenever that magnitude passes a fixed threshold.
 */
package app.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.pow
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {
    fun interface ShakeListener {
        fun onShakeDetected()
    }

    var listener: ShakeListener? = null

    override fun onSensorChanged(event: SensorEvent) {
        // With no listener set, events are ignored without computing anything.
        val listener = this.listener ?: return
        // Acceleration magnitude in units of g
        val gForce = sqrt(
            (event.values[0] / SensorManager.GRAVITY_EARTH).toDouble().pow(2.0) +
                (event.values[1] / SensorManager.GRAVITY_EARTH).toDouble().pow(2.0) +
                (event.values[2] / SensorManager.GRAVITY_EARTH).toDouble().pow(2.0)
        )
        // At rest the magnitude is about 1.0. Readings of (20, 10, 9.81) give about 2.49 and fire,
        // and this repeats for every event above 2.3.
        if (gForce > 2.3) {
            listener.onShakeDetected()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        // no-op
    }

    companion object
}

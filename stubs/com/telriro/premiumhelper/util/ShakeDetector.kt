// Plain stand-in for the ads and billing library's shake detector: a real accelerometer listener.
package com.telriro.premiumhelper.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.SystemClock
import kotlin.math.sqrt

class ShakeDetector(context: Context) : SensorEventListener {
    interface ShakeDetectorListener {
        fun onShakeDetected()
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var listener: ShakeDetectorListener? = null
    private var lastShake = -MIN_GAP_MS

    /** Does nothing more than keep the listener when the device has no accelerometer. */
    fun start(listener: ShakeDetectorListener) {
        this.listener = listener
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val (x, y, z) = event.values
        val gForce = sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH
        val now = SystemClock.elapsedRealtime()
        if (gForce > THRESHOLD_G && now - lastShake >= MIN_GAP_MS) {
            lastShake = now
            listener?.onShakeDetected()
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    private companion object {
        const val THRESHOLD_G = 2.7f
        const val MIN_GAP_MS = 500L
    }
}

/*
 * Registers itself for the default light sensor at normal delay on start and unregisters on stop.
 * Both do nothing when the sensor service or a light sensor is missing, and both are looked up
 * lazily on first use. onSensorChanged applies only a 200 ms time throttle, updating
 * lastEventTime.
 */
package qualabex.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class LightSensorListener(context: Context) : SensorEventListener {

    private val sensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    }
    private val lightSensor by lazy {
        sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
    }
    /**
     * Starting at 0 lets the first event pass the throttle.
     */
    private var lastEventTime: Long = 0

    /**
     * Fixed to true, so the throttle always applies.
     */
    private val throttleEnabled = true

    fun start() {
        val manager = sensorManager
        val sensor = lightSensor
        if (manager != null && sensor != null) {
            manager.registerListener(
                this, sensor, SensorManager.SENSOR_DELAY_NORMAL
            )
        }
    }

    fun stop() {
        val manager = sensorManager
        val sensor = lightSensor
        if (manager != null && sensor != null) {
            // Removes this listener from every sensor it is registered with.
            manager.unregisterListener(this)
        }
    }

    override fun onSensorChanged(sensorEvent: SensorEvent) {
        // Events arriving within 200 ms of the previous accepted one are ignored
        if (throttleEnabled) {
            val currentTime = System.currentTimeMillis()
            val diffTime = currentTime - lastEventTime
            // With an accepted event at 1000 ms, one at 1150 (diff 150) is dropped and one at 1250
            // (diff 250) is accepted.
            if (diffTime < 200) return
            lastEventTime = currentTime
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }
}

/*
 * Holds one process-wide registration of accelerometer and rotation-vector listeners for shake
 * detection. register attaches both listeners, built with the same config and callback, only when
 * the config asks for shake and nothing is registered yet. unregister clears the flag and detaches
 * them, which lets a later register attach fresh listeners.
 */
package com.tapsdk.tapad;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SensorRegistry {
    public static volatile SensorRegistry instance;
    public final AtomicBoolean registered = new AtomicBoolean(false);

    public AccelerometerListener accelerometerListener;
    public RotationListener rotationListener;

    public static SensorRegistry getInstance() {
        if (instance == null) {
            synchronized (SensorRegistry.class) {
                if (instance == null) {
                    instance = new SensorRegistry();
                }
            }
        }
        return instance;
    }

    public final void register(SensorConfig config, SensorCallback callback) {
        // A null config, or one without shake, leaves the registry unchanged.
        if (config == null) return;
        if (!config.isShake) return;

        // compareAndSet lets only the first caller register. Later calls, even with a different
        // config or callback, are ignored until unregister resets the flag.
        if (registered.compareAndSet(false, true)) {
            try {
                SensorManager sensorManager = (SensorManager) AppContextHolder.applicationContext
                    .getSystemService(Context.SENSOR_SERVICE);
                
                Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                Sensor rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);

                accelerometerListener = new AccelerometerListener(config, callback);
                rotationListener = new RotationListener(config, callback);

                sensorManager.registerListener(accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
                sensorManager.registerListener(rotationListener, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);

            } catch (Exception e) {
            }
        }
    }

    public final void unregister() {
        // Resets the flag whether or not a registration happened. Errors while detaching are
        // swallowed.
        registered.compareAndSet(true, false);
        try {
            SensorManager sensorManager = (SensorManager) AppContextHolder.applicationContext
                    .getSystemService(Context.SENSOR_SERVICE);
            
            sensorManager.unregisterListener(accelerometerListener);
            sensorManager.unregisterListener(rotationListener);
            
        } catch (Exception e) {
        }
    }
}

/*
 * Reports a shake whenever one reading goes past the threshold on any axis the config enables, in
 * either direction. Config and callback are fixed at construction, and each reading is judged on
 * its own with no smoothing or debounce.
 */
package com.tapsdk.tapad;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Calls the callback when the acceleration on an enabled axis goes past the config's speed
 * threshold for that axis.
 */
public final class AccelerometerListener implements SensorEventListener {
    public final SensorConfig config;
    public final SensorCallback callback;

    public AccelerometerListener(SensorConfig config, SensorCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] v = event.values;
        // The axes are tested x, y, z with a short-circuit OR, so a reading fires the callback at
        // most once. For example, with xSpeed 15 a reading of -16, 0, 0 fires, because the
        // absolute value is compared.
        if ((config.xSpeedEnable && Math.abs(v[0]) > config.xSpeed)
                || (config.ySpeedEnable && Math.abs(v[1]) > config.ySpeed)
                || (config.zSpeedEnable && Math.abs(v[2]) > config.zSpeed)) {
            callback.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

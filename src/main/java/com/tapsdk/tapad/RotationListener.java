/*
 * Watches rotation-vector readings: the first reading becomes the reference, and every later one
 * is turned into orientation angles and compared axis by axis against the SensorConfig thresholds,
 * calling onShake when any enabled axis has turned further.
 */
package com.tapsdk.tapad;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Calls the callback when the device has turned, since the first reading, past the config's
 * degree threshold on an enabled axis.
 */
public final class RotationListener implements SensorEventListener {
    public final SensorConfig config;
    public final SensorCallback callback;
    /**
     * Null until the first reading; it is never reset, so all later readings are measured from
     * that first pose.
     */
    public float[] startAngles;

    public RotationListener(SensorConfig config, SensorCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] matrix = new float[9];
        SensorManager.getRotationMatrixFromVector(matrix, event.values);
        // getOrientation gives the turns about z, x and y, in radians.
        float[] angles = SensorManager.getOrientation(matrix, new float[3]);
        if (startAngles == null) {
            startAngles = angles;
            return;
        }
        // Pitch (index 1) is x, roll (index 2) is y, azimuth (index 0) is z; e.g. xDegree 30 and
        // pitch moving 0.6 rad gives about 34.4 degrees, which fires.
        if ((config.xDegreeEnable && degrees(angles[1] - startAngles[1]) > config.xDegree)
                || (config.yDegreeEnable && degrees(angles[2] - startAngles[2]) > config.yDegree)
                || (config.zDegreeEnable && degrees(angles[0] - startAngles[0]) > config.zDegree)) {
            callback.onShake();
        }
    }

    /**
     * Absolute value, so turning either way counts.
     */
    private static double degrees(float radians) {
        return Math.abs(Math.toDegrees(radians));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

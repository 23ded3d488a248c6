/*
 * Feeds simulated accelerometer and rotation-vector readings through Robolectric's
 * ShadowSensorManager to SensorRegistry. Two registrations with the same config each add their own
 * listener. Each callback fires only once both the x-speed and z-degree thresholds have been
 * crossed. unregister removes every listener.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class SensorRegistryTest {
    private ShadowSensorManager sensors;

    private void send(Sensor sensor, float... values) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    @Test
    public void shakePastThresholdsCallsBackOnceRegisteredUntilUnregistered() {
        Context ctx = RuntimeEnvironment.getApplication();
        // This runs before registering, so the registry works with the sensor manager of this
        // application context.
        AppContextHolder.init(ctx);
        sensors = shadowOf((SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor rot = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);
        sensors.addSensor(acc);
        sensors.addSensor(rot);
        SensorConfig config = new SensorConfig();
        config.isShake = true;
        config.xSpeedEnable = true;
        config.xSpeed = 15;
        config.zDegreeEnable = true;
        config.zDegree = 30;
        int[] shakes = {0};
        SensorRegistry registry = SensorRegistry.getInstance();
        registry.register(config, () -> shakes[0]++);
        registry.register(config, () -> shakes[0]++);
        // Registering twice adds two listeners rather than reusing one.
        assertEquals(2, sensors.getListeners().size());

        // An x acceleration of 10 is below xSpeed 15, and a quaternion z of 0.1 is a turn of
        // 2·asin(0.1) ≈ 11.5°, below 30°. No callback runs.
        send(acc, 10, 0, 9.8F);
        send(rot, 0, 0, 0);
        send(rot, 0, 0, 0.1F);
        assertEquals(0, shakes[0]);
        // An x acceleration of 20 exceeds 15, and 2·asin(0.7071) ≈ 90° exceeds 30°, so each of the
        // two callbacks runs once.
        send(acc, 20, 0, 9.8F);
        send(rot, 0, 0, 0.7071F); // 90 degrees about z
        assertEquals(2, shakes[0]);

        registry.unregister();
        assertTrue(sensors.getListeners().isEmpty());
    }
}

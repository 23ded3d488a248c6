/*
 * RotationListener calls onShake on each reading past a threshold; there is no matching reset
 * call.
 */
package com.tapsdk.tapad;

/** Told when the device is shaken past the thresholds of the registered SensorConfig. */
public interface SensorCallback {
    void onShake();
}

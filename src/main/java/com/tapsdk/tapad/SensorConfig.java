/*
 * Plain mutable holder filled from a code's ext data; RotationListener reads only the degree
 * enables and thresholds, comparing these whole-degree ints against the absolute turn since its
 * first reading.
 */
package com.tapsdk.tapad;

/** A code's ad settings from its ext: shake thresholds, exposure, close image and screenshot delay. */
public class SensorConfig {
    public boolean isShake;
    public boolean xDegreeEnable;
    public boolean yDegreeEnable;
    public boolean zDegreeEnable;
    public boolean xSpeedEnable;
    public boolean ySpeedEnable;
    public boolean zSpeedEnable;
    public int xDegree;
    public int yDegree;
    public int zDegree;
    public int xSpeed;
    public int ySpeed;
    public int zSpeed;
    public ExposureCondition exposureCondition;
    public CloseImageConfig closeImageConfig;
    public Object extInfo;
    public long screenShotDelay;
}

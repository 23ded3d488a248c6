package com.tapsdk.tapad;

/**
 * A shape's point value.
 */
public final class PointValue {
}

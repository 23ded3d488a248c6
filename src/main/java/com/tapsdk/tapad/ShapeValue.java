package com.tapsdk.tapad;

/**
 * A shape's outline value.
 */
public final class ShapeValue {
}

package com.tapsdk.tapad;

/**
 * A shape's path value.
 */
public final class PathValue {
}

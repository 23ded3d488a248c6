package com.tapsdk.tapad;

/**
 * What content is created to draw into.
 */
public final class RenderContext {
}

package com.tapsdk.tapad;

/**
 * The transform that a FactoryBinding's content applies.
 */
public final class TransformSpec {
}

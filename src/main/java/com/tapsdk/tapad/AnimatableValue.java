package com.tapsdk.tapad;

/**
 * A value that can be animated: K is the type its keyframes hold, A the animated type.
 */
public interface AnimatableValue<K, A> {
}

/*
 * Declares an empty abstract base type with no members or behaviour.
 */
package com.tapsdk.tapad;

public abstract class AdSdkBase {
}

/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.tapsdk.tapad;

public abstract class AdBaseModel {}

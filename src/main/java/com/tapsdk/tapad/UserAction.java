/*
 * Plain mutable holder of one action's type, time, amount and win status.
 */
package com.tapsdk.tapad;

/** One player action for the user activity report. */
public class UserAction {
    public int actionType;
    public long actionTime;
    public long amount;
    public int winStatus;
}

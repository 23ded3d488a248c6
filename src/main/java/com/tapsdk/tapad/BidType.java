/*
 * Each price mode carries an int code in value: FIXED is 1, RTB is 2.
 */
package com.tapsdk.tapad;

/** How a code's price is set: fixed in the config, or bid in real time. */
public enum BidType {
    FIXED(1),
    RTB(2);

    public final int value;

    BidType(int value) {
        this.value = value;
    }
}

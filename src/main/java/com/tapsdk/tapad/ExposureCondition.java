/*
 * Plain settings holder: five independent checks, each an enabled flag paired with its threshold
 * in percent, pixels or milliseconds, plus the interval between checks.
 */
package com.tapsdk.tapad;

/** When an ad counts as exposed; each check is off until its key is in the code's ext. */
public class ExposureCondition {
    /**
     * 100 ms unless set otherwise; every other field starts at false or 0.
     */
    public long intervalMilli = 100L;
    public boolean adAreaEnabled;
    public int adAreaPercent;
    public boolean adDisplayEnabled;
    public long adDisplayMilliseconds;
    public boolean screenAreaEnabled;
    public int screenAreaPercent;
    public boolean adWidthEnabled;
    public int adWidthPixel;
    public boolean videoPlayEnabled;
    public long videoPlayMilliseconds;
}

// Stand-in for the ad network SDK's load type: load now or preload.
package t1;

public enum LoadType {
    LOAD, PRELOAD
}

// Stand-in for the ad network SDK's load type (also named t1.LoadType): load now or preload.
package t1;

public enum w_2 {
    LOAD, PRELOAD
}

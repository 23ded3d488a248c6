// Stand-in for the ad network SDK's load type under its other name: the values of t1.w_2.
package t1;

public interface LoadType {
    w_2 LOAD = w_2.LOAD;
    w_2 PRELOAD = w_2.PRELOAD;
}

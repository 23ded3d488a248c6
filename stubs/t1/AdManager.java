// Stand-in for the ad network SDK's entry point under its other name: the same SDK instance as z_2.
package t1;

public class AdManager extends z_2 {
    public static z_2 getInstance() {
        return a();
    }
}

// Stand-in for the ad network SDK's app download listener under its other name: t1.b0_2.
package t1;

public interface DownloadListener extends b0_2 {
}

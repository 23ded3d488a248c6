// Stand-in for the ad network SDK's app download listener under its other name: t1.DownloadListener.
package adsdk;

public interface DownloadListener extends t1.DownloadListener {
}

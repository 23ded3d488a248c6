// Stand-in for the ad network SDK's loaded ad: its slot, its bid price (in the media extra info),
// the win price it is told, its expiry, and the app download that a click on it starts.
package adsdk;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import t1.AdSlot;
import t1.DownloadListener;

public abstract class MediaInfoAd {
    /** Every stand-in ad is an app download of this size, named so. */
    public static final long APP_SIZE = 12_000_000L;
    public static final String APP_NAME = "示例游戏", FILE_NAME = "sample-game.apk";
    /** The download advances one half of the app every STEP_MS on the main thread. */
    public static final long STEP_MS = 100;
    protected static final Handler main = new Handler(Looper.getMainLooper());

    public final AdSlot slot;
    protected final Context context;
    /** Ads of one load bid 100, 200, ... in load order. */
    public final int price;
    public final long expirationTimestamp = System.currentTimeMillis() + 30 * 60_000L;
    /** The win price the app told the SDK. */
    public Double winPrice;
    protected DownloadListener downloadListener;
    /** 0 idle, 1 downloading, 2 paused, 3 installed. */
    public int downloadState;
    long downloaded;
    private final Runnable step = this::step;

    protected MediaInfoAd(AdSlot slot, int index, Context context) {
        this.slot = slot;
        this.price = (index + 1) * 100;
        this.context = context;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", price);
        return info;
    }

    public void win(double price) {
        winPrice = price;
    }

    public void loss(double price, String reason, String winner) {
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void destroy() {
        main.removeCallbacks(step);
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public long getAppSize() {
        return APP_SIZE;
    }

    /** A click on the ad starts its app download, or resumes it when paused. */
    protected void startDownload() {
        if (downloadState == 0 || downloadState == 2) {
            downloadState = 1;
            step();
        }
    }

    /** Pauses a running download; otherwise starts or resumes it. */
    public void changeDownloadStatus() {
        if (downloadState != 1) {
            startDownload();
            return;
        }
        downloadState = 2;
        main.removeCallbacks(step);
        if (downloadListener != null) {
            downloadListener.onDownloadPaused(APP_SIZE, downloaded, FILE_NAME, APP_NAME);
        }
    }

    private void step() {
        if (downloadState != 1 || downloadListener == null) {
            return;
        }
        if (downloaded < APP_SIZE) {
            downloadListener.onDownloadActive(APP_SIZE, downloaded, FILE_NAME, APP_NAME);
            downloaded += APP_SIZE / 2;
            main.postDelayed(step, STEP_MS);
        } else {
            downloadState = 3;
            downloadListener.onDownloadFinished(APP_SIZE, FILE_NAME, APP_NAME);
            downloadListener.onInstalled(FILE_NAME, APP_NAME);
        }
    }

    /** The stand-in's creative: one solid shape in a colour, with a word on it. */
    protected static TextView placeholder(Context context, int color, String text) {
        TextView view = new TextView(context);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        view.setBackground(shape);
        view.setTextColor(0xFFFFFFFF);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        return view;
    }
}

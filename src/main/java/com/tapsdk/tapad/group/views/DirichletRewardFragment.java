/*
 * Builds the page in code and updates it as the hosting code reports the ad's events: init must
 * come before the view is made, setMediaView inserts the network's video once it is ready, onShown
 * reveals the close control, and the click and download callbacks relabel and recolour one button.
 * trackId is the only link back to the ad, looked up with DirichletAd.find each time a reward or
 * close is reported.
 */
package com.tapsdk.tapad.group.views;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tapsdk.tapad.group.ads.DirichletAd;
import com.tapsdk.tapad.group.config.DirichletAdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reward page's content: the ad's media (its video, over a placeholder for the cover), its
 * icon, title, description and network logo, and a download button that shows the download's
 * progress, pause, completion and install. Images are not fetched: each is a plain placeholder.
 * The ad's listener hears of the reward when the video ends and of the close when the page goes.
 */
public class DirichletRewardFragment extends Fragment {
    /** Button colours, one per state: ready, downloading, paused, downloaded or installed. */
    public static final int COLOR_READY = 0xFF1E6FD9, COLOR_ACTIVE = 0xFF2E7D32, COLOR_PAUSED = 0xFFF57C00, COLOR_DONE = 0xFF6A1B9A;
    /**
     * Looked up afresh on every report; when no ad is found, neither the reward nor the close is
     * sent.
     */
    String trackId;
    /**
     * Must be set by init before onCreateView and onClick, which read its title, description, logo
     * and isAppAd.
     */
    DirichletAdInfo adInfo;
    /**
     * Children in order: the cover placeholder at 0, the close control at 1; setMediaView inserts
     * at 1, so the video sits over the cover and under the close control.
     */
    FrameLayout mediaContainer;
    View backImageView, mediaView, closeView;
    TextView downloadButton;
    /**
     * Final and refilled on each onCreateView, so a view made again never keeps views of the
     * earlier one.
     */
    final List<View> creativeViews = new ArrayList<>();

    /** The ad this page shows, and its track id; called before the view is made. */
    public void init(String trackId, DirichletAdInfo adInfo) {
        this.trackId = trackId;
        this.adInfo = adInfo;
    }

    /**
     * Runs before the page's own onDestroy destroys the ad, so its listener still hears the close;
     * a page recreated for a configuration change has not closed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DirichletAd ad = DirichletAd.find(trackId);
        // A configuration change recreates the page without closing the ad, so onClose is sent
        // only when the activity is really going away.
        if (ad != null && !getActivity().isChangingConfigurations()) {
            ad.getListener().onClose(ad);
        }
    }

    /**
     * A filled, rounded-cornered plain view used as an image placeholder, for the cover and the
     * icon.
     */
    private static View shape(Context context, int color, float radius) {
        View view = new View(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
        return view;
    }

    private static TextView text(Context context, String text, float size, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // Every size below is dp times this density, truncated to int, e.g. 16 dp at density 2.75
        // gives 44 px.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFF121212);

        mediaContainer = new FrameLayout(context);
        backImageView = shape(context, 0xFF37474F, 0);
        mediaContainer.addView(backImageView, new FrameLayout.LayoutParams(-1, -1));
        closeView = text(context, "关闭", 14, 0xFFFFFFFF);
        closeView.setBackgroundColor(0x99000000);
        closeView.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
        closeView.setVisibility(View.GONE);
        // Finishing the activity destroys the page, and that is how onDestroy comes to send
        // onClose.
        closeView.setOnClickListener(v -> getActivity().finish());
        mediaContainer.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        // Height 0 with weight 1 lets the media take all the height the info row and the button
        // leave over.
        page.addView(mediaContainer, new LinearLayout.LayoutParams(-1, 0, 1));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
        row.addView(shape(context, 0xFFFFB300, 12 * dp), new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (12 * dp), 0, 0, 0);
        texts.addView(text(context, adInfo.title, 18, 0xFFFFFFFF));
        texts.addView(text(context, adInfo.description, 14, 0xFFB0B0B0));
        // Width 0 with weight 1 gives the texts the row's width between the icon and the logo.
        row.addView(texts, new LinearLayout.LayoutParams(0, -2, 1));
        ImageView logoView = new ImageView(context);
        if (adInfo.adLogoBitmap != null) {
            // decodeByteArray yields null for bytes it cannot decode, which leaves the logo view
            // empty, as when no logo was given.
            logoView.setImageBitmap(BitmapFactory.decodeByteArray(adInfo.adLogoBitmap, 0, adInfo.adLogoBitmap.length));
        }
        row.addView(logoView, new LinearLayout.LayoutParams((int) (36 * dp), (int) (14 * dp)));
        page.addView(row);

        downloadButton = text(context, "", 16, 0xFFFFFFFF);
        downloadButton.setGravity(Gravity.CENTER);
        // App ads start with a download label, others with a details label, both in the ready
        // colour.
        setButton(adInfo.isAppAd ? "立即下载" : "查看详情", COLOR_READY);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, (int) (48 * dp));
        buttonParams.setMargins((int) (16 * dp), 0, (int) (16 * dp), (int) (16 * dp));
        page.addView(downloadButton, buttonParams);

        creativeViews.clear();
        Collections.addAll(creativeViews, mediaContainer, downloadButton);
        return page;
    }

    /**
     * Makes a new drawable each time, with 24 dp corners, so text and colour of a state always
     * change together.
     */
    private void setButton(String text, int color) {
        downloadButton.setText(text);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(24 * downloadButton.getResources().getDisplayMetrics().density);
        downloadButton.setBackground(drawable);
    }

    /** The views whose clicks go to the ad: the media and the download button. */
    public List<View> getCreativeViews() {
        return creativeViews;
    }

    /** The views that pause or resume the download: the download button. */
    public List<View> getInteractionIcons() {
        // Built from the current button, so call it only after the view is made, or the list holds
        // null.
        return Collections.singletonList(downloadButton);
    }

    /** The network's media view (its video), over the cover's place. */
    public void setMediaView(View view) {
        // A view can have only one parent, so it is detached from any old one first, or addView
        // would throw.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mediaView = view;
        mediaContainer.addView(view, 1, new FrameLayout.LayoutParams(-1, -1));
    }

    /** The cover image's address; the cover's placeholder stands for it. */
    public void setBackImageView(String url) {
        // The address is kept only as the placeholder's content description; no image is loaded
        // from it.
        backImageView.setContentDescription(url);
    }

    /** The ad was clicked: an app ad's button waits for its download. */
    public void onClick() {
        // Only app ads change state on click; other ads keep their ready label.
        if (adInfo.isAppAd) {
            setButton("准备下载", COLOR_ACTIVE);
        }
    }

    /** The ad has shown: the page may be closed. */
    public void onShown() {
        closeView.setVisibility(View.VISIBLE);
    }

    public void onDownloadStart() {
        setButton("下载中 0%", COLOR_ACTIVE);
    }

    public void onProgress(int percent) {
        // The percent goes in as given, e.g. 42 shows the downloading label followed by 42%.
        setButton("下载中 " + percent + "%", COLOR_ACTIVE);
    }

    public void onDownloadPause() {
        setButton("继续下载", COLOR_PAUSED);
    }

    public void onDownloadComplete() {
        setButton("立即安装", COLOR_DONE);
    }

    public void onInstalled() {
        setButton("已安装", COLOR_DONE);
    }

    /** The video has ended: the cover's place shows again, and the reward is verified. */
    public void removeVideo() {
        if (mediaView != null) {
            mediaContainer.removeView(mediaView);
            mediaView = null;
        }
        DirichletAd ad = DirichletAd.find(trackId);
        if (ad != null) {
            // Each call reports the reward as verified, with zero and empty for the other
            // arguments; a second call reports it again.
            ad.getListener().onRewardVerify(ad, true, 0, "", 0, "");
        }
    }
}

/*
 * Declares the listener contracts between the aggregator and the network adapters. Adapters report
 * init through IInitListener, and each load runnable reports one code's result through
 * IAdLoadListener. Every loaded ad reports its life events through IAdListener. DirichletAdNative
 * folds many IAdLoadListener answers into one AdLoadListener answer, and AdLoadListener extends
 * IAdListener so the same object later hears the ad.
 */
package com.tapsdk.tapad.group;

import android.app.Activity;
import android.view.View;

import com.tapsdk.tapad.group.ads.DirichletAd;

import java.util.List;
import java.util.Map;

/** The calls between the aggregator and its network adapters. */
public interface IAdIpc {
    /** An adapter's init result. */
    interface IInitListener {
        /**
         * Passed to IAdNetworkManager.init, one per adapter.
         */
        void onInitSuccess();

        void onInitFail(int code, String message);
    }

    /** A load runnable's result: the ads loaded for one code, or the network's error. */
    interface IAdLoadListener<T extends DirichletAd> {
        /**
         * Every ad in the list is bound to the code and kept. The call counts as the code's one
         * answer, and an empty list counts as an answer with no ad.
         */
        void onLoadSuccess(List<T> ads);

        /**
         * The last failure received is what the app gets when no code loads an ad.
         */
        void onLoadFail(int code, String message);
    }

    /**
     * What an adapter reports of a loaded ad, with the ad as the source. Every call does nothing
     * unless overridden. Download sizes are in bytes.
     */
    interface IAdListener {
        /** The adapter is about to show the ad in this activity (null when none is known). */
        default void codebitShow(DirichletAd ad, Activity activity) {
        }

        /** The adapter hands out the ad's view. */
        default void codebitGetView(DirichletAd ad, View view) {
        }

        /**
         * showRewardVideoAutoAd passes on onShow, onClick, onRewardVerify, onClose and
         * onVideoError; it drops every other call.
         */
        default void onShow(DirichletAd ad, View view) {
        }

        default void onClick(DirichletAd ad, View view, Map<String, Object> extra) {
        }

        default void onCreativeClick(DirichletAd ad, View view, Map<String, Object> extra) {
        }

        default void onClose(DirichletAd ad) {
        }

        default void onSkip(DirichletAd ad) {
        }

        default void onRenderSuccess(DirichletAd ad, View view, float width, float height) {
        }

        default void onRenderFail(DirichletAd ad, View view, int code, String message) {
        }

        default void onRewardVerify(DirichletAd ad, boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        default void onVideoPrepared(DirichletAd ad) {
        }

        default void onVideoStart(DirichletAd ad) {
        }

        default void onVideoPause(DirichletAd ad) {
        }

        default void onVideoComplete(DirichletAd ad, long duration) {
        }

        /**
         * For an auto reward ad this reaches the same onError as a load failure.
         */
        default void onVideoError(DirichletAd ad, int code, String message) {
        }

        default void onDownloadStart(DirichletAd ad, long totalBytes, String appName, String fileName) {
        }

        default void onDownloadProgress(DirichletAd ad, long apkSize, long totalBytes, long currBytes, String appName, String fileName) {
        }

        default void onDownloadPause(DirichletAd ad, long apkSize, long totalBytes, long currBytes, String appName, String fileName) {
        }

        default void onDownloadError(DirichletAd ad, long apkSize, long totalBytes, long currBytes, String appName, String fileName, int code, String message) {
        }

        default void onDownloadComplete(DirichletAd ad, long apkSize, long totalBytes, String appName, String fileName) {
        }

        default void onInstalled(DirichletAd ad, long apkSize, String appName, String fileName) {
        }
    }
}

/*
 * Shows rewarded video ads through the Dirichlet ad SDK and reports one JSON result per request
 * back to the caller. initSdk must run first: it stores the activity, initializes the SDK with a
 * config whose custom controller answers true to every permission query, and creates the adNative
 * used for showing. loadVideoAd keeps the caller's callback in videoCall and the pending outcome
 * in videoCode and videoMsg. The listener events update that pair, and onVideoAdEnd delivers it
 * once when the ad closes or fails, then clears videoCall so a new request can start.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletAdCustomController;
import com.tapsdk.tapad.group.DirichletAdManager;
import com.tapsdk.tapad.group.DirichletAdNative;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.DirichletSdk;

import org.json.JSONObject;

public class QuickAdSDK {
    String TAG = "QuickGameSDK AD";  // 广告SDk

    private static QuickAdSDK mInstace;
    /**
     * Lazily creates the shared instance on the first call; later calls return the same object, so
     * the ad state below is shared by every caller.
     */
    public static QuickAdSDK instace() {
        if(mInstace == null) {
            mInstace = new QuickAdSDK();
        }
        return mInstace;
    }

    public QuickAdSDK() {}

    /**
     * Set by initSdk; used as the source of the Application for SDK init and as the host activity
     * when showing ads.
     */
    AppActivity ctx = null;

    public void initSdk(AppActivity _ctx) {
        ctx = _ctx;
        Log.i(TAG, "init success");

        DirichletAdConfig config;
        config = new DirichletAdConfig.Builder()
                .withMediaId(0L)  // placeholder media id
                .withMediaName("糖果猫")
                .withMediaKey("YOUR_MEDIA_KEY")
                .enableDebug(false)
                .withCustomController(
                        new DirichletAdCustomController() {
                            @Override
                            public boolean alist() {
                                return true;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseLocation() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseAndroidId() {
                                return true;
                            }

                            @Override
                            public boolean isCanUseWifiState() {
                                return true;
                            }
                        }
                )
                .build();
        // The init outcome is only logged; nothing waits for onInitSuccess, so createAdNative
        // below runs right after init is requested.
        DirichletSdk.init(ctx.getApplication(), config, new DirichletSdk.InitListener() {

            @Override
            public void onInitSuccess() {
                Log.i(TAG, "初始化成功");
            }

            @Override
            public void onInitFail(int code, String msg) {
                Log.i(TAG, "初始化失败: " + code + ", " + msg);
            }
        });
        // Until this runs adNative stays null, and loadVideoAd answers code 0 with the not-loaded
        // message.
        adNative = DirichletAdManager.get().createAdNative(ctx);
    }

    /**
     * Non-null while a video request is in flight; loadVideoAd treats it as the busy flag.
     */
    JsonResultCallback videoCall = null;
    /**
     * Result codes used here: 1 means the reward was granted, 2 means closed without a reward
     * (each request starts with this), and 0 means failure.
     */
    int videoCode = 2;
    String videoMsg = "";
    /**
     * Sends {code, msg} to the pending callback and clears it, so a second end event (for example
     * onAdClose after onError) finds videoCall null and does nothing.
     */
    private void onVideoAdEnd() {
        try {
            if (videoCall != null) {
                JSONObject jsonResult = new JSONObject();
                jsonResult.put("code", videoCode);
                jsonResult.put("msg", videoMsg);
                videoCall.onResult(jsonResult);
                videoCall = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DirichletAdNative adNative;
    /**
     * Answers code 0 at once, without showing anything, while a request is pending or before
     * initSdk created adNative; a null cb gets no answer.
     */
    public void loadVideoAd(String id, JsonResultCallback cb) {
        if (videoCall != null) {
            if (cb != null) {
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("code", 0);
                    jsonResult.put("msg", "频繁点击广告");
                    cb.onResult(jsonResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        if (adNative == null) {
            if (cb != null) {
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("code", 0);
                    jsonResult.put("msg", "广告组件未加载");
                    cb.onResult(jsonResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }


        // Reset per request: unless onRewardVerify or onError changes them, closing the ad reports
        // code 2 with the cancel message.
        videoCall = cb;
        videoCode = 2;
        videoMsg = "取消观看";
        // An id that does not parse as a long, such as "abc", is logged and this default space id
        // is used instead.
        long videoId = 1056588;
        try {
            videoId = Long.parseLong(id);
        } catch (NumberFormatException e) {
            Log.e(TAG, "激励视频广告id异常: " + id);
        }
        DirichletAdRequest adRequest = new DirichletAdRequest.Builder()
                .withSpaceId(videoId)
                .build();
        adNative.showRewardVideoAutoAd(adRequest, ctx, new DirichletAdNative.RewardVideoAutoAdListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "激励视频展示");
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "激励视频关闭");
                onVideoAdEnd();
            }

            @Override
            public void onError(int code, String msg) {
                Log.i(TAG, "激励视频加载/展示失败: " + code + ", " + msg);
                // A reward already granted is kept: if onRewardVerify set code 1, a later error
                // still reports 1 with the reward message.
                if (videoCode != 1) {  // 奖励优先
                    videoCode = 0;
                    videoMsg = "广告加载失败:" + code;
                }
                onVideoAdEnd();
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "激励视频点击");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                // Only a verified reward upgrades the result; the amount and name are logged but
                // not passed on to the caller.
                if (rewardVerify) {
                    Log.i(TAG,"获得奖励: " + rewardAmount+" "+rewardName);
                    videoCode = 1;
                    videoMsg = "获得奖励";
                }
            }
        });
    }
}

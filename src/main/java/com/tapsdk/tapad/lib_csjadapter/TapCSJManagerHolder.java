/*
 * Plugs the ad network into the aggregator as its AD_TT manager: init runs a series of guard
 * checks, then configures and starts the network's AdManager and passes the outcome to the
 * caller's listener. Each guard reports onInitFail with code -1 and returns before AdManager.init
 * is reached, so a rejected setup never configures the network SDK. The static initSuccess flag is
 * state shared with the load runnable in this package, which refuses to load until the start
 * callback has set it to true. The CustomController built here reads the privacy switches from the
 * MediaConfig on each query.
 */
package com.tapsdk.tapad.lib_csjadapter;

import a2.MediationPrivacyConfig;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.DirichletSdk;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.IAdNetworkManager;
import com.tapsdk.tapad.group.config.MediaConfig;
import com.tapsdk.tapad.group.utils.UIUtils;
import com.tapsdk.tapad.lib_csjadapter.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import t1.AdConfig;
import t1.AdLocation;
import t1.AdManager;
import t1.CustomController;

@Keep
public class TapCSJManagerHolder implements IAdNetworkManager {
    /**
     * Written only by the AdManager.start callbacks. It is false until success() runs, and fail()
     * sets it back to false, so a later failing init also blocks loaders after an earlier success.
     */
    static AtomicBoolean initSuccess = new AtomicBoolean(false);

    @Override
    public AdNetworkType getAdNetworkType() {
        return AdNetworkType.AD_TT;
    }

    @Override
    public void init(final Context context, final MediaConfig mediaConfig, final IAdIpc.IInitListener iInitListener) {
        // An app id already stored by a direct integration of the network must equal the
        // configured media id; an empty stored id passes this check.
        String inheritedAdnAppId = Utils.getAppId();
        if (!TextUtils.isEmpty(inheritedAdnAppId) && !mediaConfig.getMediaId().equals(inheritedAdnAppId)) {
            Log.e("DirichletAD", "有历史非Dirichlet聚合穿山甲appId，请迁移");
            iInitListener.onInitFail(-1, "有历史非Dirichlet聚合穿山甲appId，请迁移, 历史old app_id:" + inheritedAdnAppId);
            return;
        }
        // Unless the media config lifts version limits, the aggregator SDK version must equal the
        // exact constant this adapter expects; any other value fails init.
        boolean sdkVersionNotMatch = !mediaConfig.isSdkVersionNoLimited() && DirichletSdk.getVersion() != 40204008;
        if (sdkVersionNotMatch) {
            Log.e("DirichletAD", "穿山甲 adapter 版本与聚合版本不一致，请更新至最新版本");
            iInitListener.onInitFail(-1, "穿山甲 adapter 版本与聚合版本不一致，请更新至最新版本");
            return;
        }

        // Init is refused on devices where UIUtils reports a 16 KB page size, whatever the
        // version-limit setting.
        if (UIUtils.is16kbPageSizeEnabled()) {
            Log.e("DirichletAD", "当前版本不支持16kb");
            iInitListener.onInitFail(-1, "当前版本不支持16kb");
            return;
        }

        final String versionName = AdManager.getInstance().getSDKVersion();
        // The same exact-match rule applies to the network SDK's own version string, and
        // isSdkVersionNoLimited bypasses it too; the failure message includes the version that was
        // found.
        if (!mediaConfig.isSdkVersionNoLimited() && !versionName.equals("7.4.2.2")) {
            iInitListener.onInitFail(-1, "穿山甲使用版本为:" + versionName + ", 请使用聚合适配版本：7.4.2.2");
            return;
        }

        // Reached only after every guard passes; reports the network SDK version that was found,
        // together with the adapter version string, to the aggregator.
        DirichletSdk.sedThirdSdkVersion(AdNetworkType.AD_TT, versionName, "4.2.4.8");

        // map the direct download network bits to the network type codes of the ad SDK
        List<Integer> netTypeList = new ArrayList<>();
        // Each set bit adds one code in bit order, so the list has at most six entries and bits
        // above 0x20 are ignored. Example: a mask of 5 sets bits 1 and 4 and yields [1, 2]; a mask
        // of 2 alone yields [4].
        int directDownloadNetworkType = mediaConfig.getDirectDownloadNetworkType();
        if ((directDownloadNetworkType & 1) != 0) {
            netTypeList.add(1);
        }
        if ((directDownloadNetworkType & 2) != 0) {
            netTypeList.add(4);
        }
        if ((directDownloadNetworkType & 4) != 0) {
            netTypeList.add(2);
        }
        if ((directDownloadNetworkType & 8) != 0) {
            netTypeList.add(3);
        }
        if ((directDownloadNetworkType & 0x10) != 0) {
            netTypeList.add(5);
        }
        if ((directDownloadNetworkType & 0x20) != 0) {
            netTypeList.add(6);
        }


        // The array always has at least one slot so the fallback below has room; when the list is
        // non-empty it is copied in order.
        int[] array = new int[netTypeList.isEmpty() ? 1 : netTypeList.size()];
        for (int i = 0; i < netTypeList.size(); i++) {
            array[i] = netTypeList.get(i);
        }

        // With no recognised bit set (for example a mask of 0), the array becomes {4}, the same
        // code that bit 2 would produce.
        if (netTypeList.isEmpty()) {
            array[0] = 4;
        }

        // The builder copies identity, theme, notification, debug and multi-process settings
        // straight from the media config; the controller below answers the SDK's privacy queries.
        AdManager.init(context, new AdConfig.Builder()
                .setAppId(mediaConfig.getMediaId())
                .setAppName(mediaConfig.getMediaName())
                .setTheme(mediaConfig.getTheme())
                .setAllowShowNotify(mediaConfig.isAllowShowNotify())
                .setDebug(mediaConfig.isDebug())
                .setDirectDownloadNetworkTypes(array)
                .setSupportMultiProcess(mediaConfig.isSupportMultiProcess())
                .setCustomController(new CustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Each permission override calls mediaConfig on every query instead of
                        // caching a value at init.
                        return mediaConfig.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return mediaConfig.isCanUsePhoneState();
                    }


                    @Override
                    public boolean alist() {
                        // alist is answered from the config's install-list flag.
                        return mediaConfig.isCanGetInstallList();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return mediaConfig.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return mediaConfig.isCanUseWriteExternal();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return mediaConfig.isCanUseAndroidId();
                    }

                    @Nullable
                    @Override
                    public AdLocation getTTLocation() {
                        // The location, MAC address, Android id, IMEI and OAID getters all defer
                        // to the base CustomController, so the config supplies none of these
                        // values.
                        return super.getTTLocation();
                    }

                    @Nullable
                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Nullable
                    @Override
                    public String getAndroidId() {
                        return super.getAndroidId();
                    }

                    @Override
                    public boolean isCanUsePermissionRecordAudio() {
                        return mediaConfig.isCanUseRecordAudio();
                    }

                    @Nullable
                    @Override
                    public MediationPrivacyConfig getMediationPrivacyConfig() {
                        // The base method is still called, but its result is discarded and null is
                        // always returned.
                        super.getMediationPrivacyConfig();
                        return null;
                    }

                    @Nullable
                    @Override
                    public String getDevImei() {
                        return super.getDevImei();
                    }

                    @Nullable
                    @Override
                    public String getDevOaid() {
                        return super.getDevOaid();
                    }

                    @Override
                    public Map<String, Object> userPrivacyConfig() {
                        // A fresh map holding the single entry mcod = "0" is built on every call.
                        HashMap<String, Object> privacyMap = new HashMap<>();
                        privacyMap.put("mcod", "0");
                        return privacyMap;
                    }
                })
                .build());
        // Registered after AdManager.init. Both outcomes update initSuccess before notifying the
        // caller.
        AdManager.start(new AdManager.InitCallback() {
            @Override
            public void fail(int i, String s) {
                initSuccess.set(false);
                iInitListener.onInitFail(i, s);
            }

            @Override
            public void success() {
                initSuccess.set(true);
                iInitListener.onInitSuccess();
            }
        });

    }
}

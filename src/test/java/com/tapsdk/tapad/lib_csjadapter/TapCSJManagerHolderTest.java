/*
 * Checks TapCSJManagerHolder.init. The helper init() builds a MediaConfig from a media id and a
 * direct-download bit field, runs init with a listener, and returns either success or the failure
 * code and message. The result is read right after init returns, so a listener called later would
 * leave it null. One test follows a successful start and the bits-to-types mapping. The other
 * presets an AdManager app id, or a 16 KB page size, to make init refuse.
 */
package com.tapsdk.tapad.lib_csjadapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.system.OsConstants;

import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.config.GlobalSettingsManager;
import com.tapsdk.tapad.group.config.MediaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowOs;

import t1.AdConfig;
import t1.AdManager;

@RunWith(RobolectricTestRunner.class)
public class TapCSJManagerHolderTest {
    private static String init(int directDownloadBits) {
        MediaConfig mediaConfig = new MediaConfig();
        mediaConfig.mediaId = "5001";
        mediaConfig.directDownloadNetworkType = directDownloadBits;
        String[] result = new String[1];
        new TapCSJManagerHolder().init(RuntimeEnvironment.getApplication(), mediaConfig, new IAdIpc.IInitListener() {
            public void onInitSuccess() { result[0] = "success"; }
            public void onInitFail(int code, String message) { result[0] = code + " " + message; }
        });
        return result[0];
    }

    /** Checks pass, network bits mapped, the SDK inited and started, versions recorded. */
    @Test
    public void initMapsNetworkBitsAndStartsTheSdk() {
        // A passing init sets the static initSuccess flag the adapter's loads check, hands the
        // media id to AdManager as its app id, and records the adapter version under AD_TT.
        assertEquals("success", init(0x06));
        assertTrue(TapCSJManagerHolder.initSuccess.get());
        assertEquals("5001", AdManager.config.appId);
        // Bits 0x06 map to the types {4, 2} and 0 maps to {4} alone, so type 4 is present for both
        // inputs.
        assertArrayEquals(new int[]{4, 2}, AdManager.config.directDownloadNetworkTypes);
        assertEquals("4.2.4.8", GlobalSettingsManager.getInstance().getAdapterVersion(AdNetworkType.AD_TT));
        init(0);
        assertArrayEquals(new int[]{4}, AdManager.config.directDownloadNetworkTypes);
    }

    @Test
    public void refusesAnInheritedAppIdAnd16kbPages() {
        // An app id already set on AdManager before the adapter's init makes init fail with -1 and
        // a message naming that old id.
        AdManager.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().setAppId("legacy").build());
        assertEquals("-1 有历史非Dirichlet聚合穿山甲appId，请迁移, 历史old app_id:legacy", init(0));
        // Re-initing without an app id clears it, so the next refusal can only come from the page
        // size.
        AdManager.init(RuntimeEnvironment.getApplication(), new AdConfig.Builder().build());
        // A 16384-byte page size makes init fail with -1. The finally block puts back 4096 so
        // later tests in the same run see the usual size.
        ShadowOs.setSysconfValue(OsConstants._SC_PAGESIZE, 16384);
        try {
            assertEquals("-1 当前版本不支持16kb", init(0));
        } finally {
            ShadowOs.setSysconfValue(OsConstants._SC_PAGESIZE, 4096);
        }
    }
}

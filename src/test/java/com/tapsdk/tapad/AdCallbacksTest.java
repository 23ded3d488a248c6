/*
 * Checks three pieces of ad callback plumbing. The interstitial manager removes an ad from
 * activeAds before it tells the listener that the ad closed or failed, and it still removes the ad
 * when the forwarder's listener reference is cleared. The close-event builder keeps exactly six
 * named keys. The interaction controller refuses a click only when there is no ad, or when a valid
 * ad has button info and is in state 2.
 */
package com.tapsdk.tapad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tapsdk.tapad.model.entities.AdInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdCallbacksTest {

    /**
     * Builds an AdInfo that carries only a track id.
     */
    private static AdInfo ad(String trackId) {
        AdInfo ad = new AdInfo();
        ad.trackId = trackId;
        return ad;
    }

    @Test
    public void interstitialErrorAndCloseDropTheAdThenTellTheListener() {
        InterstitialAdManager manager = new InterstitialAdManager();
        List<String> events = new ArrayList<>();
        TapInterstitialAd.InterstitialAdInteractionListener listener = new TapInterstitialAd.InterstitialAdInteractionListener() {
            // Each callback records activeAds' keys at the moment it runs, which shows whether its
            // ad was already removed.
            public void onAdError() { events.add("error " + manager.activeAds.keySet()); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close " + manager.activeAds.keySet()); }
            public void onAdShow() { events.add("show"); }
            public void onAdValidShow() { events.add("valid"); }
        };
        InterstitialAdController a = manager.createController(ad("a"), listener);
        InterstitialAdController b = manager.createController(ad("b"), listener);
        a.close();
        b.fail(new IllegalStateException());
        // close [b] shows that a left activeAds before onAdClose while b was still active; error
        // [] shows that b left before onAdError.
        assertEquals(Arrays.asList("close [b]", "error []"), events);

        InterstitialAdController c = manager.createController(ad("c"), listener);
        ((InterstitialAdCallbackForwarder) c.interactionListener).listenerRef.clear();
        c.close();
        // Still two events: with the reference cleared nothing reaches the listener, yet c was
        // still removed from activeAds.
        assertEquals(2, events.size());
        assertTrue(manager.activeAds.isEmpty());
    }

    @Test
    public void closeEventBuildsItsSixKeys() {
        // put takes the value first and the key second. The extra key other is absent from want,
        // so build keeps only the six keys, and it writes the ad type as the enum's name.
        HashMap<String, Object> event = new CloseEventReport().withRequestId("r").withTrackId("t")
                .withEventType(AdType.InterstitialAd).put(1, "close_type").put("skip", "close_reason")
                .put(5L, "timestamp").put("x", "other").build();
        HashMap<String, Object> want = new HashMap<>();
        want.put("request_id", "r");
        want.put("track_id", "t");
        want.put("ad_type", "InterstitialAd");
        want.put("close_type", 1);
        want.put("close_reason", "skip");
        want.put("timestamp", 5L);
        assertEquals(want, event);
    }

    @Test
    public void buttonGateRefusesOnlyValidAdWithButtonInfoInState2() {
        ButtonState state = new ButtonState();
        InteractionController controller = new InteractionController(state);
        Runnable click = () -> { };
        // Traced decisions: no ad is refused; an ad without button info is allowed, even in state
        // 2; button info in state 2 is refused; state 1 is allowed; a null trackId is allowed
        // again.
        assertFalse(controller.click(click));
        state.adInfo = ad("t");
        assertTrue(controller.click(click));
        state.interactionState = new InteractionState();
        state.interactionState.setState(2);
        assertTrue(controller.click(click));
        state.adInfo.btnInteractionInfo = "shop";
        assertFalse(controller.click(click));
        state.interactionState.setState(1);
        assertTrue(controller.click(click));
        state.interactionState.setState(2);
        state.adInfo.trackId = null;
        assertTrue(controller.click(click));
    }
}

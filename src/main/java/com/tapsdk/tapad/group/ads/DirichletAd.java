/*
 * Base of every loaded ad. bind is called by DirichletAdNative for each ad a code loads. It sets
 * the ad's code, listener, track id, ids and expiry, and registers the ad in a weak table that
 * find reads. pick ranks one load's ads by getAAA, merges the winner's media extra info and calls
 * innerWin and innerLoss. recordId reports SHOW_EVENT with the extra info, and destroy detaches
 * the listener.
 */
package com.tapsdk.tapad.group.ads;

import com.tapsdk.tapad.EventReporter;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.config.AdCodeBitConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * A loaded ad as the aggregator holds it: the code it came from, the listener its adapter reports
 * to, and its extra info (track_id, space and code ids, and the winner's media extra info). Each
 * format has its base class, which adapters extend.
 */
public abstract class DirichletAd {
    /** The event sent by recordId: an ad is shown. */
    public static final int SHOW_EVENT = 20;
    /**
     * Every call is the empty default, so adapters can call the listener before bind or after
     * destroy without a null check.
     */
    private static final IAdIpc.IAdListener NO_LISTENER = new IAdIpc.IAdListener() {
    };
    /** Bound ads by track id, held weakly: a page shown for an ad reaches it here. */
    private static final Map<String, WeakReference<DirichletAd>> BOUND = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Package-visible so that the native feed base can swap it in registerViewForInteraction.
     */
    IAdIpc.IAdListener listener = NO_LISTENER;
    private AdCodeBitConfig config;
    /**
     * getDirichletExtraInfo returns this map itself, not a copy, and pick adds the winner's media
     * extra info to it.
     */
    private final Map<String, Object> extraInfo = new HashMap<>();
    /**
     * Zero until bind.
     */
    private long expirationTimestamp;

    /** Called by the aggregator once the ad has loaded for a code: it expires with the space. */
    public void bind(AdCodeBitConfig config, IAdIpc.IAdListener listener) {
        this.config = config;
        this.listener = listener;
        // A fresh random id on each bind. It is the key in BOUND, and the WeakHashMap keeps the
        // entry while extraInfo holds this same string.
        String trackId = UUID.randomUUID().toString();
        extraInfo.put("track_id", trackId);
        BOUND.put(trackId, new WeakReference<>(this));
        extraInfo.put("space_id", config.getSpaceConfig().spaceId);
        extraInfo.put("code_id", config.codeId);
        // expireTime is in minutes. For example, 30 gives now + 30 × 60,000 = 1,800,000 ms, and
        // the long literal keeps the product from overflowing an int.
        expirationTimestamp = System.currentTimeMillis() + config.getSpaceConfig().expireTime * 60_000L;
    }

    /** The bound ad with this track id, while something else still holds it; else null. */
    public static DirichletAd find(String trackId) {
        WeakReference<DirichletAd> ad = BOUND.get(trackId);
        // Null both for an unknown id and for an ad already collected.
        return ad == null ? null : ad.get();
    }

    public IAdIpc.IAdListener getListener() {
        return listener;
    }

    public AdCodeBitConfig getConfig() {
        return config;
    }

    public Map<String, Object> getDirichletExtraInfo() {
        return extraInfo;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    /** Reports the show of this ad (SHOW_EVENT with its extra info). */
    public void recordId() {
        // Sends the map as it is at the time of the call, so after pick it includes the winner's
        // media extra info.
        EventReporter.getInstance().report(SHOW_EVENT, extraInfo);
    }

    /** Later callbacks of the adapter reach no listener. */
    public void destroy() {
        listener = NO_LISTENER;
    }

    public abstract boolean isValid();

    /** The ad's price at its network. */
    protected abstract long getAAA();

    protected abstract Map<String, Object> getMediaExtraInfo();

    /**
     * Called once on the pick winner. winPrice is its own getAAA, and secondPrice and secondAdn
     * are the runner-up's, or 0 and "" when it had no rival.
     */
    public abstract void innerWin(long winPrice, long secondPrice, String secondAdn);

    /**
     * Called on each pick loser with the winner's price, track id and network name.
     */
    public abstract void innerLoss(long winPrice, String winnerTrackId, String winnerAdn);

    /**
     * Picks the ad with the highest price (the first loaded on a tie), tells it that it won, with
     * the second price and network, and tells each other ad that it lost to it.
     */
    public static <T extends DirichletAd> T pick(List<T> ads) {
        // The copy is sorted, so the caller's list keeps its load order; because Collections.sort
        // is stable, ties go to the first loaded. For example, prices 300, 500, 500 rank as first
        // 500, second 500, 300, and the winner hears a second price of 500.
        List<T> ranked = new ArrayList<>(ads);
        Collections.sort(ranked, (a, b) -> Long.compare(b.getAAA(), a.getAAA()));
        // Needs at least one ad; DirichletAdNative calls this only when some code loaded one.
        T winner = ranked.get(0);
        long winPrice = winner.getAAA();
        // Merged before innerWin, so the winner's map already holds the media extra info when
        // innerWin runs.
        winner.getDirichletExtraInfo().putAll(winner.getMediaExtraInfo());
        T second = ranked.size() > 1 ? ranked.get(1) : null;
        winner.innerWin(winPrice, second == null ? 0 : second.getAAA(), second == null ? "" : second.getConfig().adNetworkType.getName());
        for (T loser : ranked.subList(1, ranked.size())) {
            loser.innerLoss(winPrice, (String) winner.getDirichletExtraInfo().get("track_id"), winner.getConfig().adNetworkType.getName());
        }
        return winner;
    }
}

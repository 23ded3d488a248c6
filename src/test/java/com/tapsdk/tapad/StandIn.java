/*
 * Helpers shared by the SDK tests. start points the api and compass system properties at a
 * StandInServer. config builds a TapAdConfig whose 70-character key is 32 'k's followed by 38
 * 'v's. await polls the received requests for a body under a path.
 */
package com.tapsdk.tapad;

import standin.StandInServer;

/** Points the SDK's settings at the stand-in server and waits for what it receives. */
final class StandIn {
    static StandInServer start() throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("tapad.api.url", server.baseUrl());
        System.setProperty("tapad.compass.url", server.baseUrl() + "/compass");
        return server;
    }

    /** A config with a 70-character media key. */
    static TapAdConfig config(long mediaId) {
        TapAdConfig config = new TapAdConfig();
        config.mMediaId = mediaId;
        config.mMediaKey = "k".repeat(32) + "v".repeat(38);
        return config;
    }

    /** A body received under path that contains every part, waiting up to 10 s; null if none came. */
    static String await(String path, String... parts) throws Exception {
        // 200 rounds with a 50 ms sleep give the 10-second limit. All parts must be substrings of
        // one and the same body.
        for (int i = 0; i < 200; i++) {
            for (StandInServer.Request request : StandInServer.start().receivedUnder(path)) {
                String body = request.bodyText();
                boolean all = true;
                for (String part : parts) {
                    // &= keeps checking the remaining parts. A body is returned only if no part
                    // was missing.
                    all &= body.contains(part);
                }
                if (all) {
                    return body;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }
}

/*
 * Runs the app's whole flow once and prints each result instead of asserting. A StandInServer is
 * started and set as the config host, and AppActivity is launched. Login, payment without and then
 * with a role, the real-name check, a rewarded video and logout follow in order, each callback
 * printing its step name and the JSON it got. The order matters because payment needs the role set
 * just before it, and the video needs the aggregator's space config, which arrives from the server
 * in the background.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tapsdk.tapad.ApiHosts;
import com.tapsdk.tapad.group.config.DirichletConfigManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * The app's start (README): the stand-in server runs, AppActivity is launched, and the game
 * script's part is done once, printing each JSON result. Not a test: surefire runs it only
 * when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Labels each answer with its step, so the printed lines show the order of results.
     */
    private static JsonResultCallback print(String step) {
        return result -> System.out.println(step + ": " + result);
    }

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        // The hosts' settings (system properties) are pointed at server.baseUrl() here.
        System.setProperty(ApiHosts.CONFIG_HOST, server.baseUrl());
        System.out.println("stand-in server: " + server.baseUrl());
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        QuickGameSDK sdk = QuickGameSDK.instace();
        System.out.println("init: hasInit=" + sdk.hasInit);
        sdk.loginReq(print("login"));
        idle();
        JSONObject order = new JSONObject().put("uuid", "order-1").put("amount", 650)
                .put("productName", "gems").put("productDesc", "60 gems").put("attach", "start");
        // Runs before the role is set, so it prints the refusal.
        sdk.doPay(order, print("pay without role"));
        sdk.setGameRoleInfo(new JSONObject().put("nickName", "hero").put("userId", "role-1")
                .put("level", 1).put("createRole", true));
        System.out.println("role: " + sdk.roleInfo.getGameRoleName());
        sdk.doPay(order, print("pay"));
        idle();
        sdk.verifyRealName(print("real-name"));
        idle();
        // REWARDED VIDEO: once the aggregator has the space config, the stand-in's video plays through.
        for (int i = 0; i < 500 && !DirichletConfigManager.getInstance().spaceCodeConfigs.containsKey(1056588L); i++) {
            Thread.sleep(20);
        }
        boolean[] done = new boolean[1];
        QuickAdSDK.instace().loadVideoAd("1056588", result -> {
            System.out.println("rewarded video: " + result);
            done[0] = true;
        });
        // Sleeps and idles in turns, so background work can finish and its main-looper tasks run;
        // after 10 s it moves on even without an answer.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(20);
            idle();
        }
        sdk.logout(print("logout"));
        idle();
        // Logout starts a new activity, so sdk.act differs from the first one when the restart
        // happened.
        System.out.println("game restarted: " + (sdk.act != activity));
    }
}

/*
 * Exercises QuickGameSDK, the game-facing layer over the com.quicksdk User, Payment and Extend
 * singletons. start() launches AppActivity, idles the main looper and returns the shared instance.
 * Each call takes a callback that got::add records, and last() reads the newest answer; most
 * answers arrive only after idle() runs the main looper's due tasks. Tests steer outcomes through
 * flags on those singletons and check the JSON codes, the kept role, and the activity restart
 * after logout or an account switch.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.User;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickGameSDKTest {
    private final List<JSONObject> got = new ArrayList<>();

    private static QuickGameSDK start() {
        Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        return QuickGameSDK.instace();
    }

    /**
     * Runs every task due now without advancing the clock, unlike AdFormatsTest.idle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the role object that setGameRoleInfo reads: nickName, userId, level and createRole.
     */
    private static JSONObject role(String name) throws Exception {
        return new JSONObject().put("nickName", name).put("userId", "r1").put("level", 3).put("createRole", true);
    }

    private JSONObject last() {
        return got.get(got.size() - 1);
    }

    @Test
    public void startInitsTheChannelSdk() {
        // hasInit is cleared first, so the assertion can only pass if start sets it again.
        QuickGameSDK.instace().hasInit = false;
        assertTrue(start().hasInit);
    }

    @Test
    public void loginAnswersOnceWithUidAndChannel() throws Exception {
        QuickGameSDK sdk = start();
        sdk.loginReq(got::add);
        idle();
        assertEquals(0, last().getInt("errCode"));
        assertEquals("10001_9", last().getString("uid"));
        assertEquals(9, last().getInt("channelId"));
        assertFalse(last().getString("token").isEmpty());
        // A later login through User directly adds no answer, so loginReq's callback fires only
        // once per request.
        User.getInstance().login(sdk.act);
        idle();
        assertEquals(1, got.size());
    }

    @Test
    public void loginCancelAndFailure() throws Exception {
        QuickGameSDK sdk = start();
        // A cancelled login answers errCode 100; a failed one answers 101 with the failure text in
        // errMsg.
        User.getInstance().cancelNextLogin = true;
        sdk.loginReq(got::add);
        idle();
        assertEquals(100, last().getInt("errCode"));
        User.getInstance().failNextLogin = "no network";
        sdk.loginReq(got::add);
        idle();
        assertEquals(101, last().getInt("errCode"));
        assertTrue(last().getString("errMsg").contains("no network"));
    }

    @Test
    public void logoutAndSwitchClearRoleAndRestart() throws Exception {
        QuickGameSDK sdk = start();
        sdk.setGameRoleInfo(role("a"));
        AppActivity first = sdk.act;
        boolean[] answered = {false};
        // Logout answers with a null result, clears the kept role and replaces sdk.act with a
        // newly started activity. An account switch from User does the same without any callback.
        sdk.logout(result -> answered[0] = result == null);
        idle();
        assertTrue(answered[0]);
        assertNull(sdk.roleInfo);
        assertNotSame(first, sdk.act);
        sdk.setGameRoleInfo(role("b"));
        AppActivity second = sdk.act;
        User.getInstance().switchAccount(second);
        idle();
        assertNull(sdk.roleInfo);
        assertNotSame(second, sdk.act);
    }

    @Test
    public void roleIsKeptAndReported() throws Exception {
        QuickGameSDK sdk = start();
        sdk.setGameRoleInfo(role("hero"));
        assertEquals("hero", sdk.roleInfo.getGameRoleName());
        assertSame(sdk.roleInfo, User.getInstance().getGameRoleInfo());
        // An object with only nickName leaves the kept role unchanged, both in the SDK and in
        // User.
        sdk.setGameRoleInfo(new JSONObject().put("nickName", "other"));
        assertEquals("hero", sdk.roleInfo.getGameRoleName());
        assertEquals("hero", User.getInstance().getGameRoleInfo().getGameRoleName());
    }

    @Test
    public void payNeedsRoleAndIsUnpaidUnlessSet() throws Exception {
        QuickGameSDK sdk = start();
        // Without a role doPay answers 101 at once, before any idle.
        sdk.roleInfo = null;
        JSONObject order = new JSONObject().put("uuid", "o1").put("amount", 650)
                .put("productName", "gems").put("productDesc", "60 gems").put("attach", "x");
        sdk.doPay(order, got::add);
        assertEquals(101, last().getInt("code"));
        assertEquals("未设置角色信息", last().getString("msg"));
        sdk.setGameRoleInfo(role("hero"));
        sdk.doPay(order, got::add);
        idle();
        // The order's amount of 650 reaches Payment as 6.5, one hundredth of it.
        assertEquals(6.5, Payment.getInstance().getLastOrder().getAmount(), 0);
        // With no flag set the payment ends unpaid: code 101, is_cancel true and the order's uuid
        // echoed back.
        assertEquals(101, last().getInt("code"));
        assertTrue(last().getBoolean("is_cancel"));
        assertEquals("o1", last().getString("uuid"));
        // failNext ends the next payment with 102 and payNext with 5. Each doPay answers once, so
        // four calls give four answers.
        Payment.getInstance().failNext = "declined";
        sdk.doPay(order, got::add);
        idle();
        assertEquals(102, last().getInt("code"));
        Payment.getInstance().payNext = true;
        sdk.doPay(order, got::add);
        idle();
        assertEquals(5, last().getInt("code"));
        assertEquals(4, got.size());
    }

    @Test
    public void realNameCheck() throws Exception {
        QuickGameSDK sdk = start();
        Extend ext = Extend.getInstance();
        sdk.verifyRealName(got::add);
        idle();
        // With Extend's default flags the check answers true for both realName and resumeGame.
        assertTrue(last().getBoolean("realName") && last().getBoolean("resumeGame"));
        ext.realNameSupported = true;
        ext.resumeGame = false;
        sdk.verifyRealName(got::add);
        idle();
        assertTrue(last().getBoolean("realName"));
        assertFalse(last().getBoolean("resumeGame"));
        // A failure answers false for both, even with resumeGame set.
        ext.realNameFailure = "not verified";
        ext.resumeGame = true;
        sdk.verifyRealName(got::add);
        idle();
        assertFalse(last().getBoolean("realName") || last().getBoolean("resumeGame"));
        // Resets the flags changed above so a later check starts from the first case again.
        ext.realNameSupported = false;
        ext.realNameFailure = null;
    }
}

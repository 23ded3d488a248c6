/*
 * Bridges the QuickSDK login, account, payment and real-name services to script-facing calls,
 * answering each with a JSON object through a JsonResultCallback. initialize must run first: it
 * stores the activity, registers the notifiers and starts the SDK. loginReq, logout and doPay
 * store their callback in loginCall, logoutCall or payCall and start the SDK action. The matching
 * notifier later reaches onLoginCall, onPayCall or the logout handler, which answers the stored
 * callback once and clears it. setGameRoleInfo fills roleInfo, which doPay requires and which
 * logout and account switch reset to null.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickGameSDK {
    String TAG = "QuickGameSDK";  // 主SDK

    private static QuickGameSDK mInstace;
    /**
     * Lazily creates the shared instance on the first call; later calls return the same object, so
     * the stored callbacks and role are shared by every caller.
     */
    public static QuickGameSDK instace() {
        if(mInstace == null) {
            mInstace = new QuickGameSDK();
        }
        return mInstace;
    }

    /**
     * Set true only by the init notifier's onSuccess.
     */
    Boolean hasInit = false;
    AppActivity act = null;
    /**
     * Null until setGameRoleInfo succeeds, and again after a logout or account switch; doPay
     * refuses to pay while it is null.
     */
    GameRoleInfo roleInfo = null; // 当前角色信息
    JsonResultCallback loginCall = null;  // 登录回调
    JsonResultCallback payCall = null;  // 支付回调
    JsonResultCallback logoutCall = null;  // 退出登录回调

    public QuickGameSDK() {}

    /**=======================================================================*
     ************************ Interface to JavaScript ************************
     ************************************************************************/

    // 初始化SDK
    public void initialize(AppActivity ctx) {
        // Notifiers are registered before the SDK is created and initialized, so the init notifier
        // is in place when init reports its result.
        act = ctx;
        initQkNotifiers();
        QuickSDK.getInstance().setIsLandScape(false);
        Sdk.getInstance().onCreate(ctx);
        Sdk.getInstance().init(ctx, "YOUR_PRODUCT_CODE","YOUR_PRODUCT_KEY");

        checkUpdate();
    }

    // 登录
    public void loginReq(JsonResultCallback cb) {
        // A second loginReq before the first is answered replaces the stored callback, so only the
        // latest caller receives the result.
        loginCall = cb;
        // The SDK's login UI is started on the UI thread. An exception here is answered as a
        // login failure (101).
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    User.getInstance().login(act);
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoginCall(101, e.getMessage(), null);
                }
            }
        });
    }

    // 切换账号
    public void logout(JsonResultCallback cb) {
        // The stored callback is answered with null by the logout notifier; an exception from the
        // logout call is only printed, leaving cb unanswered.
        logoutCall = cb;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    User.getInstance().logout(act);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 拉取支付
    public void doPay(JSONObject payInfo, JsonResultCallback cb) {
        payCall = cb;
        // Without role info the call answers code 101 at once with uuid "xx" and makes no pay
        // request.
        if (roleInfo == null) {
            try {
                JSONObject jsonResult = new JSONObject();
                jsonResult.put("code", 101);
                jsonResult.put("msg", "未设置角色信息");
                jsonResult.put("uuid", "xx");
                jsonResult.put("transactionId", "");
                jsonResult.put("originalTransactionId", "");
                jsonResult.put("is_cancel", false);
                cb.onResult(jsonResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
        try {
            // `payInfo` needs `uuid`, `amount`, `productName`, `productDesc` and `attach`. A
            // missing key or a failing pay call is logged and answered with the failure code 102.
            String uuid = payInfo.getString("uuid");
            int amount = payInfo.getInt("amount");
            // amount is divided by 100.0 to get the value passed to the SDK: 650 becomes 6.5, used
            // as both the paid amount and the price.
            double real = amount/100.0;
            String productName = payInfo.getString("productName");
            String productDesc = payInfo.getString("productDesc");
            String attch = payInfo.getString("attach");

            // 创建订单信息
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(uuid); // 订单号（cp发起支付时生成）
            // The product name also serves as the goods id.
            orderInfo.setGoodsID(productName); // 商品id
            orderInfo.setGoodsName(productName); // 商品名称
            orderInfo.setGoodsDesc(productDesc); // 商品描述
            orderInfo.setCount(1); // 商品数量
            orderInfo.setAmount(real); // 实际支付金额
            orderInfo.setPrice(real); // 商品原价
            orderInfo.setExtrasParams(attch);  // 将会在充值成功的回调中原样带回

            // The result comes back through the pay notifier registered in initQkNotifiers, which
            // calls onPayCall.
            Payment.getInstance().pay(act, orderInfo, roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
            // optString keeps this path from throwing again when uuid itself was the missing key.
            onPayCall(102, e.getMessage(), false, payInfo.optString("uuid"), "", "");
        }
    }

    // 角色信息设置
    public void setGameRoleInfo(JSONObject userInfo) {
        // All four keys nickName, userId, level and createRole are required; if any is missing or
        // of the wrong type the exception is printed and roleInfo keeps its previous value.
        try {
            String nickName = userInfo.getString("nickName");
            String userId = userInfo.getString("userId");
            int level = userInfo.getInt("level");
            Boolean createRole = userInfo.getBoolean("createRole");
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            // Apart from the name, id and level, every field is filled with fixed values.
            gameRoleInfo.setServerID("1"); // 服务器id
            gameRoleInfo.setServerName("服务器1"); // 服务器名称
            gameRoleInfo.setGameRoleName(nickName); // 角色名
            gameRoleInfo.setGameRoleID(userId); // 角色id
            gameRoleInfo.setGameBalance("1"); // 角色游戏内游戏币余额
            gameRoleInfo.setVipLevel("1"); // vip等级
            gameRoleInfo.setGameUserLevel(level+""); // 玩家游戏内等级
            gameRoleInfo.setPartyName("default"); //公会名称
            gameRoleInfo.setRoleCreateTime("1666000226"); //游戏角色创建时间
            gameRoleInfo.setPartyId("1"); //公会id
            gameRoleInfo.setGameRoleGender("default"); // 角色性别
            gameRoleInfo.setGameRolePower("1"); // 角色游戏内战力
            gameRoleInfo.setPartyRoleId("1"); //游戏内公会职位id
            gameRoleInfo.setPartyRoleName("default"); //游戏内公会职位名称
            gameRoleInfo.setProfessionId("1"); //游戏内角色职业id
            gameRoleInfo.setProfession("default"); //游戏内角色职业名称
            gameRoleInfo.setFriendlist("无"); // 用户好友列表
            // Stored locally before the SDK call; doPay passes this copy as the role for each
            // order.
            roleInfo = gameRoleInfo;
            User.getInstance().setGameRoleInfo(act, gameRoleInfo, createRole);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 实名认证回调
    public void verifyRealName(JsonResultCallback cb) {
        // Function 105 is checked and called on the UI thread; when the channel does not support
        // it, the caller is answered with realName and resumeGame both true.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Extend.getInstance().isFunctionSupported(105)) {
                    Extend.getInstance().callFunctionWithParamsCallBack(
                            act,
                            105,
                            new BaseCallBack() {
                                @Override
                                public void onSuccess(Object... args) {
                                    // The success payload is read as a JSONObject in args[0] with
                                    // boolean realName and resumeGame, and those two values are
                                    // forwarded. With no args, or if either key is missing, the
                                    // callback is not answered.
                                    if (args != null && args.length > 0) {
                                        JSONObject json=(JSONObject)args[0];
                                        Log.i(TAG, "verifyRealName success: arg0=" + json.toString());

                                        try {
                                            boolean isSmrz=json.getBoolean("realName");
                                            boolean isHavePlayTime=json.getBoolean("resumeGame");
                                            if (cb != null) {
                                                JSONObject jsonResult = new JSONObject();
                                                jsonResult.put("realName", isSmrz);
                                                jsonResult.put("resumeGame", isHavePlayTime);
                                                cb.onResult(jsonResult);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Log.i(TAG, "verifyRealName success");
                                    }
                                }

                                @Override
                                public void onFailed(Object... args) {
                                    // A failure with arguments reports both flags false; a failure
                                    // without arguments is only logged and cb gets no answer.
                                    if (args != null && args.length > 0) {
                                        Log.i(TAG, "verifyRealName failed: arg0=" + args.toString());
                                        if (cb != null) {
                                            try {
                                                JSONObject jsonResult = new JSONObject();
                                                jsonResult.put("realName", false);
                                                jsonResult.put("resumeGame", false);
                                                cb.onResult(jsonResult);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } else {
                                        Log.i(TAG, "verifyRealName failed");
                                    }
                                }
                            }
                    );

                } else {
                    Log.i(TAG, "verifyRealName 不支持实名认证, 直接返回通过");
                    if (cb != null) {
                        try {
                            JSONObject jsonResult = new JSONObject();
                            jsonResult.put("realName", true);
                            jsonResult.put("resumeGame", true);
                            cb.onResult(jsonResult);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**=======================================================================*
     *************************** Interface to Android ************************
     ************************************************************************/
    public void checkUpdate() {
    }

    /**
     * Registers one notifier per SDK event; login and pay events route into the stored callbacks,
     * logout and account switch reset the role and restart the game, and exit results are only
     * logged.
     */
    public void initQkNotifiers() {
        // 初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "init success");
                hasInit = true;
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "init failed: message=" + message + ", trace=" + trace);
            }
        });

        // 登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "login success: " + userInfo.toString());
                onLoginCall(0, "", userInfo);
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "login failed: message=" + message + ", trace=" + trace);
                onLoginCall(101, "message=" + message + ", trace=" + trace, null);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "login cancel");
                onLoginCall(100, "取消登录", null);
            }
        });

        // 退出(登出)回调
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "logout success");
                // Clearing the role makes a following doPay fail with 101 until setGameRoleInfo
                // runs again; the script side is then told to restart the game.
                roleInfo = null;
                if (logoutCall != null) {
                    try {
                        // logoutCall is cleared only when onResult returns without throwing.
                        logoutCall.onResult(null);
                        logoutCall = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                CocosEventApi.getInstance().n2jRestartGame();
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e(TAG, "logout failed: message=" + message + ", trace=" + trace);
            }
        });

        // 切换账号回调
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.i(TAG, "switch account success: " + userInfo.toString());
                // A switch does the same reset and restart as logout but has no stored callback to
                // answer.
                roleInfo = null;
                CocosEventApi.getInstance().n2jRestartGame();
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "switch account failed: message=" + message + ", trace=" + trace);
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "switch account cancel");
            }
        });

        // 支付通知
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.i(TAG, "pay notifier success: sdkOrderID=" + sdkOrderID + ", cpOrderID=" + cpOrderID + ", extrasParams=" + extrasParams);
                // Code 5 is the only value onPayCall treats as paid; sdkOrderID and extrasParams
                // are passed but not put into the reply.
                onPayCall(5, "", false, cpOrderID, sdkOrderID, extrasParams);
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
                Log.i(TAG, "pay notifier failed: cpOrderID=" + cpOrderID + ", message=" + message + ", trace=" +
                        trace);
                onPayCall(102, message, false, cpOrderID, "", "");
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.i(TAG, "pay notifier cancel: cpOrderID=" + cpOrderID);
                // Cancel is the only outcome reported with is_cancel true, and it uses code 101
                // like the missing-role reply.
                onPayCall(101, "取消支付", true, cpOrderID, "", "");
            }
        });

        // 退出游戏SDK通知
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exit success");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.i(TAG, "exit failed: message=" + message + ", trace=" + trace);
            }
        });
    }

    /**
     * Answers loginCall once and clears it; an event with no pending callback is logged and
     * dropped. Code 0 means success, 100 cancel and 101 failure.
     */
    public void onLoginCall(int code, String msg, UserInfo userInfo) {
        if (loginCall == null) {
            Log.i(TAG, "onLoginCall: 重复调用");
            return;
        }

        if (code != 0) {
            try {
                JSONObject jsonResult = new JSONObject();
                // Failure replies use errCode and errMsg, with msg prefixed by the login-failed
                // text, and carry no token or uid.
                jsonResult.put("errCode", code);
                jsonResult.put("errMsg", "登录失败: " + msg);
                jsonResult.put("channelId", CocosEventApi.getInstance().getChannelId());
                loginCall.onResult(jsonResult);
                loginCall = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            int sdkChannel = Extend.getInstance().getChannelType();
            Log.i(TAG, "loginCall: sdkChannel=" + sdkChannel);
            // The uid joins the SDK user id and the channel type: user 12345 on channel 8 becomes
            // "12345_8", so the same user id on two channels yields two different values.
            String uid = userInfo.getUID() + "_" + sdkChannel;
            String token = userInfo.getToken();
            Log.i(TAG, "loginCall: uid=" + uid);

            JSONObject jsonResult = new JSONObject();
            jsonResult.put("token", token);
            jsonResult.put("uid", userInfo.getUID() + "_" + Extend.getInstance().getChannelType());
            jsonResult.put("errCode", 0);  //为0时表示登录验证成功，非0则失败
            jsonResult.put("channelId", CocosEventApi.getInstance().getChannelId());

            // If building the JSON throws, loginCall is not cleared and stays pending.
            loginCall.onResult(jsonResult);
            loginCall = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Answers payCall once with code, msg, uuid (the cp order id), empty transaction ids and
     * is_cancel. Code 5 is success with a fixed message; any other code is passed through with the
     * given msg.
     */
    public void onPayCall(int code, String msg, Boolean cancel,
                           String cpOrderID, String sdkOrderID, String extrasParams) {
        // An event arriving after payCall was already answered and cleared finds it null and is
        // only logged.
        if (payCall == null) {
            Log.i(TAG, "onPayCall: 重复调用");
            return;
        }

        if (code != 5) {
            try {
                JSONObject jsonResult = new JSONObject();
                jsonResult.put("code", code);
                jsonResult.put("msg", msg);
                jsonResult.put("uuid", cpOrderID);
                jsonResult.put("transactionId", "");
                jsonResult.put("originalTransactionId", "");
                jsonResult.put("is_cancel", cancel);
                payCall.onResult(jsonResult);
                payCall = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            JSONObject jsonResult = new JSONObject();
            jsonResult.put("code", 5);
            jsonResult.put("msg", "支付成功");
            jsonResult.put("uuid", cpOrderID);
            jsonResult.put("transactionId", "");
            jsonResult.put("originalTransactionId", "");
            jsonResult.put("is_cancel", false);
            payCall.onResult(jsonResult);
            payCall = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

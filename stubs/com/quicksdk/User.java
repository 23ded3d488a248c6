// Stand-in for the game-channel SDK's account service: sign-in, sign-out, switch account and the role.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import java.util.UUID;

public class User {
    private static final User instance = new User();

    /** Stand-in settings: the account that signs in; a test may make the next login cancel or fail. */
    public String uid = "10001";
    public boolean cancelNextLogin;
    public String failNextLogin;

    private GameRoleInfo role;

    public static User getInstance() {
        return instance;
    }

    /** Signs the account in with a new session token and tells the login notifier. */
    public void login(Activity activity) {
        boolean cancel = cancelNextLogin;
        String failure = failNextLogin;
        cancelNextLogin = false;
        failNextLogin = null;
        QuickSDK.post(() -> {
            LoginNotifier notifier = QuickSDK.getInstance().loginNotifier;
            if (cancel) {
                notifier.onCancel();
            } else if (failure != null) {
                notifier.onFailed(failure, "stand-in login");
            } else {
                notifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString()));
            }
        });
    }

    /** Signs the account out, drops its role and tells the logout notifier. */
    public void logout(Activity activity) {
        role = null;
        QuickSDK.post(() -> QuickSDK.getInstance().logoutNotifier.onSuccess());
    }

    /** Signs the account in under a new session, as the SDK's own menu does, and tells the switch notifier. */
    public void switchAccount(Activity activity) {
        role = null;
        UserInfo user = new UserInfo(uid, UUID.randomUUID().toString());
        QuickSDK.post(() -> QuickSDK.getInstance().switchAccountNotifier.onSuccess(user));
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean createRole) {
        this.role = role;
    }

    public GameRoleInfo getGameRoleInfo() {
        return role;
    }
}

// Stand-in for the game-channel SDK's payment: answers unpaid (cancel, or a failure a test sets)
// unless a test sets the next order to be paid.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

import java.util.UUID;

public class Payment {
    private static final Payment instance = new Payment();

    /** Stand-in settings for the next order only: pay it, or fail it with this message; else it is cancelled. */
    public boolean payNext;
    public String failNext;

    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    /** Keeps the order and tells the pay notifier how it ended. */
    public void pay(Activity activity, OrderInfo order, GameRoleInfo role) {
        boolean paid = payNext;
        String failure = failNext;
        payNext = false;
        failNext = null;
        lastOrder = order;
        QuickSDK.post(() -> {
            PayNotifier notifier = QuickSDK.getInstance().payNotifier;
            if (paid) {
                notifier.onSuccess(UUID.randomUUID().toString(), order.getCpOrderID(), order.getExtrasParams());
            } else if (failure != null) {
                notifier.onFailed(order.getCpOrderID(), failure, "stand-in payment");
            } else {
                notifier.onCancel(order.getCpOrderID());
            }
        });
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }
}

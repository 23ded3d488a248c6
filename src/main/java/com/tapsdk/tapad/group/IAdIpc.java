package com.tapsdk.tapad.group;

/** The calls between the aggregator and its network adapters. */
public interface IAdIpc {
    /** An adapter's init result. */
    interface IInitListener {
        void onInitSuccess();

        void onInitFail(int code, String message);
    }
}

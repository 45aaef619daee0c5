// Stand-in for Umeng push's PushAgent (not on Maven Central): registration answers at once with a local device token.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        // The callback runs on the caller's thread before register returns; Umeng's own PushAgent
        // calls back later, once registration with its push servers completes.
        callback.onSuccess(UUID.randomUUID().toString());
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        callback.onMessage(true, alias);
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }
}

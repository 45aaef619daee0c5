// Stand-in for the Pangle (Toutiao) SDK's splash zoom-out ("click eye") listener.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();

    boolean isSupportSplashClickEye(boolean support);
}

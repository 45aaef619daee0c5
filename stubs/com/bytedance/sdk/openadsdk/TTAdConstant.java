// Stand-in for the Pangle (Toutiao) SDK's constants.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
}

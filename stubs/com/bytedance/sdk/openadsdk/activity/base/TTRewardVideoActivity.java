// Stand-in for the Pangle (Toutiao) SDK's video activity: only its class name is used.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTRewardVideoActivity extends Activity {
}

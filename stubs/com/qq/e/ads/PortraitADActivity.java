// Stand-in for the GDT (Tencent) SDK's video activity: only its class name is used.
package com.qq.e.ads;

import android.app.Activity;

public class PortraitADActivity extends Activity {
}

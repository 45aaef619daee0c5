// Stand-in for the Kuaishou SDK's video activity: only its class name is used.
package com.kwad.sdk.api.proxy.app;

import android.app.Activity;

public class KsRewardVideoActivity extends Activity {
}

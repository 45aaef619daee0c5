package com.talrobex.function.watchdog.permission.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import com.superpower.good.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AbsOneKeyPermissionActivityTest {

    @Test
    public void fixAllOpensTheFirstMissingPermissionIgnoresAQuickSecondTapAndClosesOnceAllAreGranted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // Usage access is the only permission denied before the first tap, so it is the first one
        // opened.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        AbsOneKeyPermissionActivity activity = Robolectric.buildActivity(AbsOneKeyPermissionActivity.class,
                AbsOneKeyPermissionActivity.createIntent("src_icon")).setup().get();

        activity.findViewById(R.id.btn_fix_all).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // a second tap within 600 ms does nothing
        activity.findViewById(R.id.btn_fix_all).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // the user granted all three in the system settings
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
        // The 600 ms guard follows real time, not looper time, so the test really waits 700 ms.
        Thread.sleep(700);
        activity.findViewById(R.id.btn_fix_all).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // With all three granted, the tap opens nothing and closes the screen.
        assertNull(next);
        assertTrue(activity.isFinishing());
    }
}

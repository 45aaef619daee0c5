package com.talrobex.battery.business.lockscreen.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.superpower.good.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LockScreenManager;

@RunWith(RobolectricTestRunner.class)
public class LockScreenSettingActivityTest {

    @Test
    public void tappingTheSwitchTurnsTheLockPageOff() {
        LockScreenSettingActivity page = Robolectric.buildActivity(LockScreenSettingActivity.class,
                LockScreenSettingActivity.createIntent()).setup().get();
        // The switch starts on; the shadow tells which resource the drawable was made from.
        assertEquals(R.drawable.on, shadowOf(page.switchView.getDrawable()).getCreatedFromResId());

        page.switchView.performClick();

        // One click must both turn the manager off and swap the drawable.
        assertFalse(LockScreenManager.Holder.INSTANCE.isEnabled());
        assertEquals(R.drawable.off, shadowOf(page.switchView.getDrawable()).getCreatedFromResId());
    }
}

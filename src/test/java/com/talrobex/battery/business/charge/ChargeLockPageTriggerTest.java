package com.talrobex.battery.business.charge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrobex.battery.business.lockscreen.page.ChargeOnDialog;
import com.talrobex.battery.business.service.TalrobexService;
import com.talrobex.battery.home.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class ChargeLockPageTriggerTest {
    /**
     * Every test must create the service, or tearDown throws on null.
     */
    private ServiceController<TalrobexService> service;

    @After
    public void tearDown() {
        service.destroy();
    }

    /** Plugs the made-up charger in with the main screen up; true when the lock page was started. */
    private boolean plugInShowsLockPage() {
        // Starting unplugged at 40% means the broadcast at 41% after the service is created
        // arrives as a plug-in.
        ChargeProtectionActivityTest.battery(40, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        service = Robolectric.buildService(TalrobexService.class, TalrobexService.createIntent()).create();
        ChargeProtectionActivityTest.battery(41, true);
        Intent started;
        // The main screen may start other activities first, so the whole queue is read.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && ChargeOnDialog.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockPageAppearsWhenSwitchedOn() {
        PreferenceHelper.putBoolean("lockscreen_manual_lockscreen_state", true, null);
        assertTrue(plugInShowsLockPage());
    }

    @Test
    public void lockPageStaysAwayWhenSwitchedOff() {
        PreferenceHelper.putBoolean("lockscreen_manual_lockscreen_state", false, null);
        assertFalse(plugInShowsLockPage());
    }

    @Test
    public void chargerAlreadyInAtStartDoesNotShowTheLockPage() {
        PreferenceHelper.putBoolean("lockscreen_manual_lockscreen_state", true, null);
        ChargeProtectionActivityTest.battery(40, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts made by the main screen on its own are dropped, so only those after the service
        // is created are checked.
        shadowOf(main).clearNextStartedActivities();
        service = Robolectric.buildService(TalrobexService.class, TalrobexService.createIntent()).create();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(started.getComponent() != null
                    && ChargeOnDialog.class.getName().equals(started.getComponent().getClassName()));
        }
    }
}

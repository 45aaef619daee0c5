package com.talrobex.battery.business.charge.chargerecord;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChargeRecordParcelTest {

    @Test
    public void chargeDetailSurvivesTheParcelWithItsSamples() {
        PowerChargeDetail detail = new PowerChargeDetail();
        detail.startTime = 1000L;
        detail.endTime = 5000L;
        detail.duration = 4000L;
        detail.timestamp = 6000L;
        detail.startLevel = 20;
        detail.endLevel = 90;
        detail.chargeCount = 3;
        // Three samples in a set order check that the list comes back whole and in order, not just
        // the scalar fields.
        detail.samples = new ArrayList<>(Arrays.asList(60L, 61L, 65L));

        Parcel parcel = Parcel.obtain();
        detail.writeToParcel(parcel, 0);
        // Rewind to the start first; after writing, the position sits past the data, so
        // createFromParcel would read nothing of the detail.
        parcel.setDataPosition(0);
        PowerChargeDetail copy = PowerChargeDetail.CREATOR.createFromParcel(parcel);

        assertEquals(1000L, copy.startTime);
        assertEquals(5000L, copy.endTime);
        assertEquals(4000L, copy.duration);
        assertEquals(6000L, copy.timestamp);
        assertEquals(20, copy.startLevel);
        assertEquals(90, copy.endLevel);
        assertEquals(3, copy.chargeCount);
        assertEquals(Arrays.asList(60L, 61L, 65L), copy.samples);
    }

    @Test
    public void chargeDayKeepsTheStartOfTheDay() {
        Calendar time = Calendar.getInstance();
        time.set(2026, Calendar.MARCH, 14, 17, 45, 12);
        PowerChargeDay day = new PowerChargeDay();
        day.setDay(time.getTimeInMillis());

        Calendar start = Calendar.getInstance();
        // clear() zeroes hours, minutes, seconds and milliseconds; without it, set(year, month,
        // day) keeps the current time of day and the expected value would not be midnight.
        start.clear();
        start.set(2026, Calendar.MARCH, 14);
        assertEquals(start.getTimeInMillis(), day.day);

        Parcel parcel = Parcel.obtain();
        day.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(day.day, PowerChargeDay.CREATOR.createFromParcel(parcel).day);
    }
}

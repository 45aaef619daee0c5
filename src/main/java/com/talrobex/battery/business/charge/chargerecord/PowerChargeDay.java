/*
 * A parcelable holder for one calendar day, stored as the millisecond time of that day's local
 * midnight. setDay rounds any time down to that value, and the parcel holds just that one long.
 */
package com.talrobex.battery.business.charge.chargerecord;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class PowerChargeDay
  implements Parcelable
{
  public static final Parcelable.Creator<PowerChargeDay> CREATOR = new Parcelable.Creator()
  {
    @Override
    public PowerChargeDay createFromParcel(Parcel parcel)
    {
      return new PowerChargeDay(parcel);
    }
    
    @Override
    public PowerChargeDay[] newArray(int size)
    {
      return new PowerChargeDay[size];
    }
  };
  public long day;
  
  /**
   * day stays 0 until setDay is called or a parcel is read.
   */
  public PowerChargeDay() {}
  
  private PowerChargeDay(Parcel parcel)
  {
    this.day = parcel.readLong();
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  // Stores the start of the calendar day containing the given time
  public void setDay(long timeMillis)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.setTimeInMillis(timeMillis);
    // MONTH is zero-based.
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
    // A second cleared calendar with only year, month and day set has zero hour, minute, second
    // and millisecond in the default time zone, so a time of 15:30 on some day gives 00:00 of that
    // same day.
    Calendar dayStart = Calendar.getInstance();
    dayStart.clear();
    dayStart.set(year, month, dayOfMonth);
    this.day = dayStart.getTimeInMillis();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeLong(this.day);
  }
}

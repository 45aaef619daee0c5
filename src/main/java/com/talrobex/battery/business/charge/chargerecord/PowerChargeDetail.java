/*
 * A parcelable record of one charging session: start and end times and levels, duration, a
 * timestamp, a count and a list of long samples. A Parcel is read back by position, so
 * writeToParcel and the private parcel constructor must keep the same field order.
 */
package com.talrobex.battery.business.charge.chargerecord;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PowerChargeDetail
  implements Parcelable
{
  public static final Parcelable.Creator<PowerChargeDetail> CREATOR = new Parcelable.Creator()
  {
    @Override
    public PowerChargeDetail createFromParcel(Parcel parcel)
    {
      return new PowerChargeDetail(parcel);
    }
    
    @Override
    public PowerChargeDetail[] newArray(int size)
    {
      return new PowerChargeDetail[size];
    }
  };
  public int chargeCount;
  public long duration;
  public long endTime;
  public int endLevel;
  /**
   * Must not be null when writing, since writeToParcel calls size on it; after unparceling it is a
   * new list.
   */
  public ArrayList<Long> samples;
  public long startTime;
  public int startLevel;
  public long timestamp;
  
  public PowerChargeDetail() {}
  
  private PowerChargeDetail(Parcel parcel)
  {
    this.startTime = parcel.readLong();
    this.endTime = parcel.readLong();
    this.duration = parcel.readLong();
    this.timestamp = parcel.readLong();
    this.startLevel = parcel.readInt();
    this.endLevel = parcel.readInt();
    this.chargeCount = parcel.readInt();
    // The count written just before the array sets the size of the buffer that readLongArray
    // fills, so a list of 3 samples reads back as 3 longs.
    int sampleCount = parcel.readInt();
    long[] sampleValues = new long[sampleCount];
    parcel.readLongArray(sampleValues);
    this.samples = new ArrayList();
    for (int i = 0; i < sampleCount; i++) {
      this.samples.add(Long.valueOf(sampleValues[i]));
    }
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeLong(this.startTime);
    parcel.writeLong(this.endTime);
    parcel.writeLong(this.duration);
    parcel.writeLong(this.timestamp);
    parcel.writeInt(this.startLevel);
    parcel.writeInt(this.endLevel);
    parcel.writeInt(this.chargeCount);
    ArrayList sampleList = this.samples;
    int sampleCount = sampleList.size();
    // The boxed list is unboxed into a primitive array because Parcel.writeLongArray takes long[].
    Long[] boxedSamples = new Long[sampleCount];
    sampleList.toArray(boxedSamples);
    long[] sampleValues = new long[sampleCount];
    for (int i = 0; i < sampleCount; i++) {
      sampleValues[i] = boxedSamples[i].longValue();
    }
    parcel.writeInt(sampleCount);
    parcel.writeLongArray(sampleValues);
  }
}

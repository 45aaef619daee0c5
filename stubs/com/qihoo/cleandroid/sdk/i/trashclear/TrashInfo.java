// Stand-in for the 360 cleaning engine's TrashInfo: one junk item found by a scan (a file, a folder, a running app).
package com.qihoo.cleandroid.sdk.i.trashclear;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One junk item: what it is (desc), where it is (path, or packageName for a running app), how big
 * it is, its category type, and whether the user has it ticked. Extra data rides in bundle
 * ("subList", "serverIndex", "pkgList").
 */
public class TrashInfo implements Parcelable {
    public String desc;
    public String path;
    public String packageName;
    public long size;
    /** The category type, one of the TrashClearUtils.CATE_* values. */
    public int type;
    /** How the item is cleaned: TrashClearUtils.CLEAR_DELETE or CLEAR_KILL. */
    public int clearType;
    public boolean isSelected;
    public Bundle bundle = new Bundle();

    public TrashInfo() {
    }

    protected TrashInfo(Parcel in) {
        desc = in.readString();
        path = in.readString();
        packageName = in.readString();
        size = in.readLong();
        type = in.readInt();
        clearType = in.readInt();
        isSelected = in.readInt() != 0;
        bundle = in.readBundle(TrashInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(path);
        dest.writeString(packageName);
        dest.writeLong(size);
        dest.writeInt(type);
        dest.writeInt(clearType);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrashInfo> CREATOR = new Creator<TrashInfo>() {
        @Override
        public TrashInfo createFromParcel(Parcel in) {
            return new TrashInfo(in);
        }

        @Override
        public TrashInfo[] newArray(int size) {
            return new TrashInfo[size];
        }
    };

    @Override
    public String toString() {
        return "TrashInfo{" + type + ", " + desc + ", " + path + ", " + size + "}";
    }
}

// Stand-in for the 360 WeChat-clean engine's CategoryInfo: one category of WeChat files (cache, received files, ...) with its files and size.
package com.qihoo.cleandroid.cleanwx.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;

/**
 * One category of an app's files: id, title, description, the files found in it, their total
 * size and count, and whether the user has it ticked for cleaning.
 */
public class CategoryInfo implements Parcelable {
    public int id;
    public String title;
    public String desc;
    public long size;
    public int count;
    public boolean isSelected;
    public final ArrayList<String> fileList = new ArrayList<>();

    public CategoryInfo() {
    }

    protected CategoryInfo(Parcel in) {
        id = in.readInt();
        title = in.readString();
        desc = in.readString();
        size = in.readLong();
        count = in.readInt();
        isSelected = in.readInt() != 0;
        in.readStringList(fileList);
    }

    /** Drops files that are gone and recomputes size and count. */
    public void refresh() {
        long total = 0;
        for (int i = fileList.size() - 1; i >= 0; i--) {
            File file = new File(fileList.get(i));
            if (!file.exists()) {
                fileList.remove(i);
            } else {
                total += file.length();
            }
        }
        size = total;
        count = fileList.size();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeLong(size);
        dest.writeInt(count);
        dest.writeInt(isSelected ? 1 : 0);
        dest.writeStringList(fileList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryInfo> CREATOR = new Creator<CategoryInfo>() {
        @Override
        public CategoryInfo createFromParcel(Parcel in) {
            return new CategoryInfo(in);
        }

        @Override
        public CategoryInfo[] newArray(int size) {
            return new CategoryInfo[size];
        }
    };
}

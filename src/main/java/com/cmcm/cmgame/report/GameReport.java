package com.cmcm.cmgame.report;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Game-launch reporting.
 */
public class GameReport {

    /**
     * Where a game was launched from, handed to the game page with its report token.
     */
    public static class GameReportBean implements Parcelable {
        public String launchFrom;
        public String token;
        public String tab;
        public int row;
        public int column;

        public GameReportBean(String launchFrom, String token, String tab, int row, int column) {
            this.launchFrom = launchFrom;
            this.token = token;
            this.tab = tab;
            this.row = row;
            this.column = column;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in createFromParcel: launchFrom, token,
            // tab, row, column. Changing one order without the other mixes up the fields.
            dest.writeString(launchFrom);
            dest.writeString(token);
            dest.writeString(tab);
            dest.writeInt(row);
            dest.writeInt(column);
        }

        public static final Creator<GameReportBean> CREATOR = new Creator<GameReportBean>() {
            @Override
            public GameReportBean createFromParcel(Parcel in) {
                // Java evaluates the arguments left to right, so the reads follow the
                // constructor's order, which is the write order.
                return new GameReportBean(in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
            }

            @Override
            public GameReportBean[] newArray(int size) {
                return new GameReportBean[size];
            }
        };
    }
}

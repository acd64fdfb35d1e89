/* Stand-in for the HMS Scan Kit's scan result (com.huawei.hms.ml.scan, not served by Maven): only the members this app calls. */
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {

    /** The decoded text. */
    public String showResult;

    public HmsScan(String showResult) {
        this.showResult = showResult;
    }

    protected HmsScan(Parcel in) {
        showResult = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showResult);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in);
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };
}

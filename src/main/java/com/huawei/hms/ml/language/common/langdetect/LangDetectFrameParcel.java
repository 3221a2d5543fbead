/*
 * A Parcelable that carries the text to analyse and an int count across the delegate's detect
 * call. writeToParcel emits the source text as field 2 and the count as field 3 inside a
 * ParcelWriter object header. The Parcel constructor reads the same ids back with ParcelReader, so
 * both methods must keep these ids in step.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

public class LangDetectFrameParcel implements Parcelable {
    public static final Creator<LangDetectFrameParcel> CREATOR = new Creator<LangDetectFrameParcel>() {
        public final LangDetectFrameParcel createFromParcel(Parcel source) {
            return new LangDetectFrameParcel(source);
        }

        public final LangDetectFrameParcel[] newArray(int size) {
            return new LangDetectFrameParcel[size];
        }
    };

    private final int count;

    private final String sourceText;

    public LangDetectFrameParcel(String sourceText, int count) {
        this.sourceText = sourceText;
        this.count = count;
    }

    public int describeContents() {
        return 0;
    }

    public int getCount() {
        return this.count;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(dest);
        int header = parcelWriter.beginObjectHeader();
        parcelWriter.writeString(2, this.sourceText, false);
        parcelWriter.writeInt(3, this.count);
        parcelWriter.finishObjectHeader(header);
    }

    public LangDetectFrameParcel(Parcel source) {
        ParcelReader parcelReader = new ParcelReader(source);
        this.sourceText = parcelReader.createString(2, null);
        // A count absent from the parcel falls back to -1, and absent text falls back to null.
        this.count = parcelReader.readInt(3, -1);
    }
}

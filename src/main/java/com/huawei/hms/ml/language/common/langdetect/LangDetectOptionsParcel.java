/*
 * A Parcelable holding a float threshold and an optional Bundle of extra settings, sent with both
 * initial and detect on the delegate interface. The threshold is written as field 2 and the bundle
 * as field 3 inside a ParcelWriter object header. The Parcel constructor reads those same ids back
 * and then calls finish on the reader, so any change to the ids must be made in both places.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

public class LangDetectOptionsParcel implements Parcelable {
    public static final Creator<LangDetectOptionsParcel> CREATOR = new Creator<LangDetectOptionsParcel>() {
        public final LangDetectOptionsParcel createFromParcel(Parcel source) {
            return new LangDetectOptionsParcel(source);
        }

        public final LangDetectOptionsParcel[] newArray(int size) {
            return new LangDetectOptionsParcel[size];
        }
    };

    private final Bundle bundle;
    private final float threshold;

    public LangDetectOptionsParcel(float threshold, Bundle bundle) {
        this.threshold = threshold;
        this.bundle = bundle;
    }

    public int describeContents() {
        return 0;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public float getThreshold() {
        return this.threshold;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter parcelWriter = new ParcelWriter(dest);
        int header = parcelWriter.beginObjectHeader();
        parcelWriter.writeFloat(2, this.threshold);
        parcelWriter.writeBundle(3, this.bundle, true);
        parcelWriter.finishObjectHeader(header);
    }

    public LangDetectOptionsParcel(Parcel source) {
        ParcelReader parcelReader = new ParcelReader(source);
        // A threshold absent from the parcel reads as 0.0, and an absent bundle reads as null.
        this.threshold = parcelReader.readFloat(2, 0.0F);
        this.bundle = parcelReader.readBundle(3,null);
        parcelReader.finish();
    }
}

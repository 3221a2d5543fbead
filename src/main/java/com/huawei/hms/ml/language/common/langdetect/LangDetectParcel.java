/*
 * Holds one detection result, a language code with its probability, returned in a list by the
 * delegate's detect call and rebuilt on the caller's side through CREATOR. The code goes out as
 * field 2 and the probability as field 3, and the Parcel constructor reads the same ids, so the
 * two methods must change together.
 */
package com.huawei.hms.ml.language.common.langdetect;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.base.common.AbstractSafeParcelable;
import com.huawei.hms.base.common.ParcelReader;
import com.huawei.hms.base.common.ParcelWriter;

public class LangDetectParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LangDetectParcel> CREATOR = new Parcelable.Creator<LangDetectParcel>() {
        @Override
        public final LangDetectParcel createFromParcel(Parcel source) {
            return new LangDetectParcel(source);
        }

        @Override
        public final LangDetectParcel[] newArray(int size) {
            return new LangDetectParcel[size];
        }
    };

    public String languageCode;

    public float prob;

    public LangDetectParcel(String languageCode, float prob) {
        this.languageCode = languageCode;
        this.prob = prob;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelWriter writer = new ParcelWriter(dest);
        int offset = writer.beginObjectHeader();
        writer.writeString(2, this.languageCode, false);
        writer.writeFloat(3, this.prob);
        writer.finishObjectHeader(offset);
    }

    public LangDetectParcel(Parcel source) {
        ParcelReader reader = new ParcelReader(source);
        this.languageCode = reader.createString(2, null);
        // Missing fields come back as a null code and a probability of 0.0.
        this.prob = reader.readFloat(3, 0.0F);
        reader.finish();
    }
}

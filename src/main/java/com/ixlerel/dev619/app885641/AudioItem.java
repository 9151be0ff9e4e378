/*
 * A Parcelable with no fields. writeToParcel writes nothing and CREATOR returns a fresh empty
 * instance, so a round trip through a Parcel gives an equivalent but separate object.
 */
package com.ixlerel.dev619.app885641;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    /**
     * The private constructor means instances are created only through CREATOR.
     */
    private AudioItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}

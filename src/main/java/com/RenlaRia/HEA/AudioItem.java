/*
 * Carries one audio track's url across a Parcel: writeToParcel writes that single string and
 * CREATOR reads it back into a new item, so both sides must change together.
 */
package com.RenlaRia.HEA;

import android.os.Parcel;
import android.os.Parcelable;

/** An audio track, as handed on in the audio service's broadcasts. */
public class AudioItem implements Parcelable {
	public final String url;

	public AudioItem(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
	}

	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel in) {
			return new AudioItem(in.readString());
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};
}

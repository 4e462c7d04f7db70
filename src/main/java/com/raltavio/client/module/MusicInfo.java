package com.raltavio.client.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the word radio's playlist: the word, its reading, its translation and its audio.
 * Parcelable, so the player can send it with its state broadcasts.
 */
public class MusicInfo implements Parcelable {
    public String word;
    /** The reading of the word. */
    public String phonetic;
    /** The translation. */
    public String trans;
    /** The audio of the word. */
    public String url;

    public MusicInfo() {
    }

    protected MusicInfo(Parcel in) {
        word = in.readString();
        phonetic = in.readString();
        trans = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(phonetic);
        dest.writeString(trans);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MusicInfo> CREATOR = new Creator<MusicInfo>() {
        @Override
        public MusicInfo createFromParcel(Parcel in) {
            return new MusicInfo(in);
        }

        @Override
        public MusicInfo[] newArray(int size) {
            return new MusicInfo[size];
        }
    };
}

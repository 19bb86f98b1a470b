/*
 * Value object pairing a push token with the name of the platform that issued it. It is Parcelable
 * so it can travel as a broadcast extra; writeToParcel and the Parcel constructor must handle the
 * two strings in the same order.
 */
package com.smart.android.fpush.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.smart.android.fpush.platform.Platform;

/**
 * 推送标识对象
 */
public final class PushToken implements Platform, Parcelable {
    private String token;
    private String platform;

    public PushToken() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return "PushToken{" +
                "token='" + token + '\'' +
                ", platform='" + platform + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is written before the platform; the Parcel constructor reads them back in this
        // same order.
        dest.writeString(this.token);
        dest.writeString(this.platform);
    }

    /**
     * Takes the platform first and the token second, the reverse of the field order.
     */
    public PushToken(String platform, String token) {
        this.token = token;
        this.platform = platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    protected PushToken(Parcel in) {
        this.token = in.readString();
        this.platform = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel, for example when a receiver reads the
     * token extra.
     */
    public static final Parcelable.Creator<PushToken> CREATOR = new Parcelable.Creator<PushToken>() {
        @Override
        public PushToken createFromParcel(Parcel source) {
            return new PushToken(source);
        }

        @Override
        public PushToken[] newArray(int size) {
            return new PushToken[size];
        }
    };
}

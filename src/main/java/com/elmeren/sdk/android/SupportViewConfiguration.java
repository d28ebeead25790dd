/*
 * Carries what the support view needs (token, domain, device id, path, language and metadata)
 * across Android components by implementing Parcelable. A Parcel is read in sequence without field
 * names, so writeToParcel and the Parcel constructor must handle the fields in exactly the same
 * order.
 */
package com.elmeren.sdk.android;

import android.os.Parcel;
import android.os.Parcelable;

public class SupportViewConfiguration implements Parcelable {

    private String token;
    private String domain;
    private String deviceId;
    private String path;
    private String language;
    /**
     * Metadata is kept as one serialized JSON string so it can travel through the parcel with
     * writeString.
     */
    private String metadataJson;

    public SupportViewConfiguration(String token, String domain, String deviceId, String path,
            String language, String metadataJson) {
        this.token = token;
        this.domain = domain;
        this.deviceId = deviceId;
        this.path = path;
        this.language = language;
        this.metadataJson = metadataJson;
    }

    /**
     * Reads in the same order that writeToParcel writes; a new field must be added at the same
     * position in both, or every later value shifts.
     */
    protected SupportViewConfiguration(Parcel in) {
        token = in.readString();
        domain = in.readString();
        deviceId = in.readString();
        path = in.readString();
        language = in.readString();
        metadataJson = in.readString();
    }

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPath() {
        return path;
    }

    public String getLanguage() {
        return language;
    }

    public String getMetadataJson() {
        return metadataJson;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(domain);
        dest.writeString(deviceId);
        dest.writeString(path);
        dest.writeString(language);
        dest.writeString(metadataJson);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     */
    public static final Creator<SupportViewConfiguration> CREATOR = new Creator<SupportViewConfiguration>() {
        @Override
        public SupportViewConfiguration createFromParcel(Parcel in) {
            return new SupportViewConfiguration(in);
        }

        @Override
        public SupportViewConfiguration[] newArray(int size) {
            return new SupportViewConfiguration[size];
        }
    };
}

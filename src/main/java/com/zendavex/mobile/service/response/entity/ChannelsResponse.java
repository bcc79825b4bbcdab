/*
 * Wraps a list of channel entries with a return code and a message, and carries all three through
 * a Parcel, writing and reading them in the same sequence.
 */
package com.zendavex.mobile.service.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 楼层
 */
public class ChannelsResponse implements Parcelable {
    /**
     * data is written to the Parcel together with return_code and return_msg.
     */
    private List<ChannelEntity> data;
    private String return_code;
    private String return_msg;

    public List<ChannelEntity> getData() {
        return data;
    }

    public void setData(List<ChannelEntity> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList tags each element with its type, which differs from the typed list that
        // ChannelEntity uses for its menus; the reading side has to use the matching untyped call.
        dest.writeList(this.data);
        dest.writeString(this.return_code);
        dest.writeString(this.return_msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ChannelsResponse> CREATOR = new Parcelable.Creator<ChannelsResponse>() {
        @Override
        public ChannelsResponse createFromParcel(Parcel source) {
            return new ChannelsResponse(source);
        }

        @Override
        public ChannelsResponse[] newArray(int size) {
            return new ChannelsResponse[size];
        }
    };

    /**
     * The list and the two strings must be read in the order writeToParcel wrote them.
     */
    protected ChannelsResponse(Parcel in) {
        // The class loader lets the Parcel find ChannelEntity and its CREATOR when it decodes each
        // element.
        this.data = in.readArrayList(ChannelEntity.class.getClassLoader());
        this.return_code = in.readString();
        this.return_msg = in.readString();
    }

    public ChannelsResponse() {
    }

}

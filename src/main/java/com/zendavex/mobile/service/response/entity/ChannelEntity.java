/*
 * Holds one channel entry as a bean and moves it across Android Parcels, along with a nested list
 * of child entries of the same type. writeToParcel writes eight strings and then the child list,
 * and the Parcel constructor reads them back in exactly that sequence, so the two must change
 * together. Each child is written through its own writeToParcel and rebuilt through CREATOR, so a
 * whole tree of menus is flattened and rebuilt recursively.
 */
package com.zendavex.mobile.service.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChannelEntity implements Parcelable {

	private String id;

	private String title;

	private String image;

	private String icon;

	private String link_type;

	private String link_url;

	private String desc;

	/**
	 * Child entries are parceled with this same class, so nesting can go to any depth.
	 */
	private List<ChannelEntity> menus;

	private String user_channel_id;

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getLink_type() {
		return link_type;
	}

	public String getLink_url() {
		return link_url;
	}

	public List<ChannelEntity> getMenus() {
		return menus;
	}

	public String getTitle() {
		return title;
	}

	public String getUser_channel_id() {
		return user_channel_id;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink_type(String link_type) {
		this.link_type = link_type;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setMenus(List<ChannelEntity> menus) {
		this.menus = menus;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUser_channel_id(String user_channel_id) {
		this.user_channel_id = user_channel_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (id, then user_channel_id, then the rest) differs from the declaration
		// order and is what the Parcel constructor expects; reordering only one side shifts every
		// later string into the wrong field.
		dest.writeString(this.id);
		dest.writeString(this.user_channel_id);
		dest.writeString(this.title);
		dest.writeString(this.image);
		dest.writeString(this.icon);
		dest.writeString(this.link_type);
		dest.writeString(this.link_url);
		dest.writeString(this.desc);
		dest.writeTypedList(this.menus);
	}

	/**
	 * Android finds this static field by name to rebuild instances, and the Parcel constructor
	 * passes it again to read the nested menus.
	 */
	public static final Creator<ChannelEntity> CREATOR = new Creator<ChannelEntity>() {
		@Override
		public ChannelEntity createFromParcel(Parcel source) {
			return new ChannelEntity(source);
		}

		@Override
		public ChannelEntity[] newArray(int size) {
			return new ChannelEntity[size];
		}
	};

	protected ChannelEntity(Parcel in) {
		this.id = in.readString();
		this.user_channel_id = in.readString();
		this.title = in.readString();
		this.image = in.readString();
		this.icon = in.readString();
		this.link_type = in.readString();
		this.link_url = in.readString();
		this.desc = in.readString();
		this.menus = in.createTypedArrayList(ChannelEntity.CREATOR);
	}

	public ChannelEntity() {
	}
}

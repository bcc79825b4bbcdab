/*
 * Describes one mall as a plain Serializable bean with twenty-three fields, each with a getter and
 * setter that store and return the value unchanged. Seventeen fields are strings. The six
 * coordinate, elevation and score values are boxed Double. No method checks or converts anything,
 * so whatever the deserializer or caller supplies, null included, is what readers get back.
 */
package com.zendavex.mobile.service.response.entity;

import java.io.Serializable;

public class MallInfo implements Serializable
{

	private String id;
	/**
	 * Kept as a string; nothing in this class maps its values to states.
	 */
	private String recordStatus;
	private String companyNo;
	private String logoPath;
	private String website;
	private String businessGroupId;
	private String city;
	private String address;
	/**
	 * Boxed Double, so it is null when no value was supplied. Unboxing it into a primitive double,
	 * for example by passing getLongitude() to a method that takes double, then throws
	 * NullPointerException, so check for null first.
	 */
	private Double longitude;
	private Double latitude;
	/**
	 * A second coordinate pair, held apart from longitude and latitude. The two pairs are set
	 * independently and nothing here keeps them in agreement, so callers must choose which pair
	 * they read.
	 */
	private Double gpsLongitude;
	private Double gpsLatitude;
	/**
	 * Also a nullable Double, with the same unboxing caution as the coordinates.
	 */
	private Double elevation;
	private String spell;
	private String name;
	private String contactNumber;
	/**
	 * Opening and closing hours are plain strings with no format enforced here, so comparing them
	 * with a clock time needs parsing in the caller.
	 */
	private String startShopHours;
	private String endShopHours;
	/**
	 * A string even when it holds digits, so sorting by it compares text: "10" orders before "9".
	 */
	private String orderNumber;
	/**
	 * A nullable Double like the coordinates; a missing score reads as null, not 0.
	 */
	private Double score;
	private String description;
	private String imageUrl;
	/**
	 * A string rather than a number, so counting with it needs Integer.parseInt or similar, which
	 * throws NumberFormatException on text that is not a number.
	 */
	private String likeCount;

	public String getAddress()
	{
		return address;
	}

	public String getBusinessGroupId()
	{
		return businessGroupId;
	}

	public String getCity()
	{
		return city;
	}

	public String getCompanyNo()
	{
		return companyNo;
	}

	public String getContactNumber()
	{
		return contactNumber;
	}

	public String getDescription()
	{
		return description;
	}

	public Double getElevation()
	{
		return elevation;
	}

	public String getEndShopHours()
	{
		return endShopHours;
	}

	public Double getGpsLatitude()
	{
		return gpsLatitude;
	}

	public Double getGpsLongitude()
	{
		return gpsLongitude;
	}

	public String getId()
	{
		return id;
	}

	public String getImageUrl()
	{
		return imageUrl;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public String getLikeCount()
	{
		return likeCount;
	}

	public String getLogoPath()
	{
		return logoPath;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public String getName()
	{
		return name;
	}

	public String getOrderNumber()
	{
		return orderNumber;
	}

	public String getRecordStatus()
	{
		return recordStatus;
	}

	public Double getScore()
	{
		return score;
	}

	public String getSpell()
	{
		return spell;
	}

	public String getStartShopHours()
	{
		return startShopHours;
	}

	public String getWebsite()
	{
		return website;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setBusinessGroupId(String businessGroupId)
	{
		this.businessGroupId = businessGroupId;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setCompanyNo(String companyNo)
	{
		this.companyNo = companyNo;
	}

	public void setContactNumber(String contactNumber)
	{
		this.contactNumber = contactNumber;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setElevation(Double elevation)
	{
		this.elevation = elevation;
	}

	public void setEndShopHours(String endShopHours)
	{
		this.endShopHours = endShopHours;
	}

	public void setGpsLatitude(Double gpsLatitude)
	{
		this.gpsLatitude = gpsLatitude;
	}

	public void setGpsLongitude(Double gpsLongitude)
	{
		this.gpsLongitude = gpsLongitude;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	public void setLikeCount(String likeCount)
	{
		this.likeCount = likeCount;
	}

	public void setLogoPath(String logoPath)
	{
		this.logoPath = logoPath;
	}

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setOrderNumber(String orderNumber)
	{
		this.orderNumber = orderNumber;
	}

	public void setRecordStatus(String recordStatus)
	{
		this.recordStatus = recordStatus;
	}

	public void setScore(Double score)
	{
		this.score = score;
	}

	public void setSpell(String spell)
	{
		this.spell = spell;
	}

	public void setStartShopHours(String startShopHours)
	{
		this.startShopHours = startShopHours;
	}

	public void setWebsite(String website)
	{
		this.website = website;
	}
}

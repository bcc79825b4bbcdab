/*
 * Represents one gift card as fourteen fields: twelve strings and two ints, canGift and
 * cardFromCode. A card can be passed both as a Java Serializable and as an Android Parcelable.
 * writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds a card through the
 * private Parcel constructor, which must read them back in that same order. The public no-argument
 * constructor and the setters serve code that fills a card field by field.
 */
package com.zendavex.mobile.service.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class GiftCard_v2 implements Parcelable,Serializable
{
	private String id;
	private String cardNo;
	private String cardName;
	private String cardFrom;
	private String dateFrom;
	private String dateExpire;
	/**
	 * makeSum, balance and used are kept as strings, so any arithmetic on them needs parsing
	 * first, and parsing fails on text that is not a number.
	 */
	private String makeSum;
	private String balance;
	private String used;
	private String img;
	private String message;
	private String content;
	/**
	 * Stored and parceled as a plain int; nothing in this class maps its values to meanings.
	 */
	private int canGift;
	private int cardFromCode;

	/**
	 * Leaves every string null and both ints 0. It must be declared explicitly, because declaring
	 * the Parcel constructor removes Java's implicit no-argument one.
	 */
	public GiftCard_v2()
	{
	}

	@Override
	public int describeContents()
	{
		// 0 means the flattened form holds no file descriptors; only strings and ints are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// The write order is the parcel format, because each value is read back by position, not
		// by name. Adding, removing or reordering a write needs the same change in the Parcel
		// constructor, or fields shift into the wrong slots. For example, dropping the cardName
		// write would make the reader put cardFrom into cardName.
		dest.writeString(id);
		dest.writeString(cardNo);
		dest.writeString(cardName);
		dest.writeString(cardFrom);
		dest.writeString(dateFrom);
		dest.writeString(dateExpire);
		dest.writeString(makeSum);
		dest.writeString(balance);
		dest.writeString(used);
		dest.writeString(img);
		dest.writeString(message);
		dest.writeString(content);
		// The two ints go last, after all twelve strings, matching the last two reads in the
		// constructor.
		dest.writeInt(canGift);
		dest.writeInt(cardFromCode);
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild GiftCard_v2 objects
	 * from a Parcel, so renaming or removing it breaks unparceling.
	 */
	public static final Creator<GiftCard_v2> CREATOR = new Creator<GiftCard_v2>()
	{

		@Override
		public GiftCard_v2 createFromParcel(Parcel in)
		{
			return new GiftCard_v2(in);
		}

		@Override
		public GiftCard_v2[] newArray(int size)
		{
			// Returns an array of the requested size with every slot null.
			return new GiftCard_v2[size];
		}

	};

	/**
	 * Private, so a card is built from a Parcel only through CREATOR. The reads follow
	 * writeToParcel exactly: canGift is the thirteenth value read and cardFromCode the fourteenth.
	 */
	private GiftCard_v2(Parcel in)
	{
		id = in.readString();
		cardNo = in.readString();
		cardName = in.readString();
		cardFrom = in.readString();
		dateFrom = in.readString();
		dateExpire = in.readString();
		makeSum = in.readString();
		balance = in.readString();
		used = in.readString();
		img = in.readString();
		message = in.readString();
		content = in.readString();
		canGift = in.readInt();
		cardFromCode = in.readInt();
	}

	public String getBalance()
	{
		return balance;
	}

	public int getCanGift()
	{
		return canGift;
	}

	public String getCardFrom()
	{
		return cardFrom;
	}

	public int getCardFromCode()
	{
		return cardFromCode;
	}

	public String getCardName()
	{
		return cardName;
	}

	public String getCardNo()
	{
		return cardNo;
	}

	public String getContent()
	{
		return content;
	}

	public String getDateExpire()
	{
		return dateExpire;
	}

	public String getDateFrom()
	{
		return dateFrom;
	}

	public String getId()
	{
		return id;
	}

	public String getImg()
	{
		return img;
	}

	public String getMakeSum()
	{
		return makeSum;
	}

	public String getMessage()
	{
		return message;
	}

	public String getUsed()
	{
		return used;
	}

	public void setBalance(String balance)
	{
		this.balance = balance;
	}

	public void setCanGift(int canGift)
	{
		this.canGift = canGift;
	}

	public void setCardFrom(String cardFrom)
	{
		this.cardFrom = cardFrom;
	}

	public void setCardFromCode(int cardFromCode)
	{
		this.cardFromCode = cardFromCode;
	}

	public void setCardName(String cardName)
	{
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo)
	{
		this.cardNo = cardNo;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public void setDateExpire(String dateExpire)
	{
		this.dateExpire = dateExpire;
	}

	public void setDateFrom(String dateFrom)
	{
		this.dateFrom = dateFrom;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setImg(String img)
	{
		this.img = img;
	}

	public void setMakeSum(String makeSum)
	{
		this.makeSum = makeSum;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setUsed(String used)
	{
		this.used = used;
	}
}

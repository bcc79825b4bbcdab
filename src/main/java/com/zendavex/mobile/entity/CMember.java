/*
 * Holds one member's account data: identity, login details, contact fields, level and points, the
 * session token and profile picture path. It implements Serializable and declares no transient
 * field, so serializing an instance writes password and token along with everything else.
 * MyPushMessageReceiver reads mobile and token from the stored member to build its bind request.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class CMember implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized members readable after compatible class changes.
	 */
	private static final long serialVersionUID = 6702931327093378477L;

	/**
	 * id主键
	 */
	private Long id;

	/**
	 * 编号
	 */
	private String no;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 登录名
	 */
	private String loginName;

	/**
	 * 登录状态
	 */
	private String loginStatus;

	/**
	 * 登录时间
	 */
	private String loginTime;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 证件类型
	 */
	private String cardType;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 手机号
	 */
	private String mobile;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 邮箱
	 */
	private String email;

	/**
	 * QQ
	 */
	private String qq;

	/**
	 * 会员等级
	 */
	private String level;

	/**
	 * 会员类型
	 */
	private String memberType;

	/**
	 * 会员积分
	 */
	private String memberPoints;

	/**
	 * 总积分
	 */
	private String totalScore;

	/**
	 * 当年总有效积分
	 */
	private String totalYearIntegral;

	/**
	 * 升级尚缺积分
	 */
	private String upgradeNeedPoints;

	/**
	 * 用户令牌
	 */
	private String token;	
	
	/**
	 * 全名
	 */
	private String fullName;
	
	/**
	 * 原手机号后4位。
	 */	
	private String oldMobileAfter4;
	
	/**
	 * 头像图片路径
	 */	
	private String profileImageUrl;

	public String getAddress() {
		return address;
	}

	public String getCardType() {
		return cardType;
	}

	public String getEmail() {
		return email;
	}

	public String getFullName() {
		return fullName;
	}

	/**
	 * Long id stays null until set.
	 */
	public Long getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getLoginStatus() {
		return loginStatus;
	}

	public String getLoginTime() {
		return loginTime;
	}

	/**
	 * memberPoints, totalScore, totalYearIntegral and upgradeNeedPoints are all text; arithmetic
	 * on them needs parsing first, since "90" + "10" as strings gives "9010".
	 */
	public String getMemberPoints() {
		return memberPoints;
	}

	public String getMemberType() {
		return memberType;
	}

	/**
	 * MyPushMessageReceiver reads this in onBind; a null mobile reaches its request as the text
	 * "null" once concatenated with the key.
	 */
	public String getMobile() {
		return mobile;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNo() {
		return no;
	}

	/**
	 * Nothing here checks that the value has exactly four characters.
	 */
	public String getOldMobileAfter4() {
		return oldMobileAfter4;
	}

	public String getPassword() {
		return password;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}

	public String getQq() {
		return qq;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * MyPushMessageReceiver sends this token both as a request parameter and inside its verifyCode
	 * digest.
	 */
	public String getToken() {
		return token;
	}

	public String getTotalScore() {
		return totalScore;
	}

	public String getTotalYearIntegral() {
		return totalYearIntegral;
	}

	public String getUpgradeNeedPoints() {
		return upgradeNeedPoints;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}

	/**
	 * loginTime is text with no format checked here.
	 */
	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setMemberPoints(String memberPoints) {
		this.memberPoints = memberPoints;
	}

	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setOldMobileAfter4(String oldMobileAfter4) {
		this.oldMobileAfter4 = oldMobileAfter4;
	}

	/**
	 * Stores the value as given; no hashing or encoding happens in this class.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Replacing the token here does not change a bind request already started, since the receiver
	 * copied the old String reference into its own field.
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}

	public void setTotalYearIntegral(String totalYearIntegral) {
		this.totalYearIntegral = totalYearIntegral;
	}

	public void setUpgradeNeedPoints(String upgradeNeedPoints) {
		this.upgradeNeedPoints = upgradeNeedPoints;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}

/*
 * Describes one hot-zone menu entry: its id, weight, title, before and after icons, link type and
 * URL, group, colors, login flag, activity type, bubble, thumbnail and text content. Besides plain
 * accessors, it has a copy constructor that takes most fields from another entry. It can also
 * carry a LikeJingXuanData.JingXuanType tag, set through setJingXuanType and held in a
 * package-private field.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.gmall.http.bean.LikeJingXuanData;

import java.io.Serializable;

/*
 * 热区JSON实体
 */
public class MenuEntity implements Serializable {

	int id;
	int weight;
	/**
	 * Only a numeric code; the existing comment lists what each value means. An entry never given
	 * a type holds 0.
	 */
	private int activity_type;//活动类型 1、团购，2、砍价 3、抽奖 4、投票，5 调查 6、竞猜，7、游戏 8、地图 9、钱包，10、页游，主要用于指定小图标
	/**
	 * menubar_color is an int, while menubar_color_value and colorValue are strings. Each is read
	 * separately, and nothing here converts one into another.
	 */
	int need_login, menubar_color;
	String colorValue, menubar_color_value, text_color_value;
	String company_no, icon_before, icon_after, link_type, title, link_url, menu_group, description, bubble, content, thumbnail;
	private int localImg;

	public int getActivity_type() {
		return activity_type;
	}

	public String getBubble() {
		return bubble;
	}

	public String getColorValue() {
		return colorValue;
	}

	public String getCompany_no() {
		return company_no;
	}

	public String getContent() {
		return content;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon_after() {
		return icon_after;
	}

	public String getIcon_before() {
		return icon_before;
	}

	public int getId() {
		return id;
	}

	/**
	 * Stores the tag in mJingXuanType, which is declared at the end of the class with package
	 * access.
	 */
	public void setJingXuanType(LikeJingXuanData.JingXuanType jingXuanType) {
		mJingXuanType = jingXuanType;
	}

	public String getLink_type() {
		return link_type;
	}

	public String getLink_url() {
		return link_url;
	}

	public String getMenu_group() {
		return menu_group;
	}

	public int getMenubar_color() {
		return menubar_color;
	}

	public String getMenubar_color_value() {
		return menubar_color_value;
	}

	public int getNeed_login() {
		return need_login;
	}

	public String getText_color_value() {
		return text_color_value;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public String getTitle() {
		return title;
	}

	public int getWeight() {
		return weight;
	}

	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}

	public void setBubble(String bubble) {
		this.bubble = bubble;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public void setCompany_no(String company_no) {
		this.company_no = company_no;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIcon_after(String icon_after) {
		this.icon_after = icon_after;
	}

	public void setIcon_before(String icon_before) {
		this.icon_before = icon_before;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLink_type(String link_type) {
		this.link_type = link_type;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public void setMenu_group(String menu_group) {
		this.menu_group = menu_group;
	}

	public void setMenubar_color(int menubar_color) {
		this.menubar_color = menubar_color;
	}

	public void setMenubar_color_value(String menubar_color_value) {
		this.menubar_color_value = menubar_color_value;
	}

	public void setNeed_login(int need_login) {
		this.need_login = need_login;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * Copies from info the id, title, both icons, link type and URL, group, description, company
	 * number, login flag, weight, bubble, menubar_color, activity type, thumbnail and content.
	 * colorValue, menubar_color_value, text_color_value, localImg and the JingXuan tag are not
	 * copied and keep their defaults. A null info throws NullPointerException at the first read.
	 */
	public MenuEntity(MenuEntity info) {
		// Reads info.id directly instead of calling getId. The result is the same, since getId
		// only returns the field.
		this.id = info.id;
		this.title = info.getTitle();
		this.icon_before = info.getIcon_before();
		this.icon_after = info.getIcon_after();
		this.link_type =info.getLink_type();
		this.link_url = info.getLink_url();
		this.menu_group =  info.getMenu_group();
		this.description = info.getDescription();
		this.company_no = info.getCompany_no();
		this.need_login = info.getNeed_login();
		this.weight = info.getWeight();
		this.bubble = info.getBubble();
		this.menubar_color = info.getMenubar_color();
		this.activity_type = info.getActivity_type();
		this.thumbnail = info.getThumbnail();
		this.content = info.getContent();
	}

	/**
	 * Declared explicitly because adding the copy constructor removes Java's implicit no-argument
	 * constructor.
	 */
	public MenuEntity() {}

	LikeJingXuanData.JingXuanType mJingXuanType;

}

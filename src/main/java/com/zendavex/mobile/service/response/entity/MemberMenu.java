/*
 * Describes one member menu entry: its name, icon, action, type, status, sort id, group, owning
 * company and member. It also carries flags for sharing and login, a notification count and a
 * minimum app version. Most fields are private with accessors, but needVersion, menuDesc and
 * groupId are public, so other code can change them without the setters. The class implements
 * ApiStatus and does nothing beyond plain reads and writes.
 */
package com.zendavex.mobile.service.response.entity;

import com.zendavex.mobile.result.ApiStatus;

public class MemberMenu implements ApiStatus {

    private String descAction;

    private String sortId;
    private String menuType;
    private String name;
    private String icon;
    private String action;
    private String memberId;
    /**
     * An Integer rather than an int, so unlike the flag fields it stays null when unset.
     */
    private Integer id;

    public String getAction() {

        return action;
    }

    /**
     * Reads the companyNo field despite its snake-case name. Its setter is named setCompanyNo, so
     * the two accessors do not form a matching property pair by name.
     */
    public String getCompany_no() {
        return companyNo;
    }

    private String companyNo;
    private String type;
    private String status;
    /**
     * Primitive ints, so unset flags read as 0. Their setters take Integer and unbox it, so
     * passing null throws NullPointerException.
     */
    private int isCanShare;
    private int isNeedLogin;
    /**
     * Held as a double, so only a version expressible as a single decimal number fits. The setter
     * unboxes a Double and throws on null.
     */
    public double needVersion;//最低版本号
    public String menuDesc;//和descAction区别
    public String groupId;

    public String getDescAction() {
        return descAction;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getIcon() {

        return icon;
    }

    public Integer getId() {

        return id;
    }

    public int getIsCanShare() {
        return isCanShare;
    }

    public int getIsNeedLogin() {
        return isNeedLogin;
    }

    public String getMemberId() {

        return memberId;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public String getMenuType() {

        return menuType;
    }

    public String getName() {

        return name;
    }

    public double getNeedVersion() {
        return needVersion;
    }

    /**
     * Kept as a string, so a count arrives as text and must be parsed before any arithmetic.
     */
    private String notifyNum;//桌面工具的新消息数量

    public String getNotifyNum() {
        return notifyNum;
    }

    public String getSortId() {
        return sortId;
    }

    public String getStatus() {

        return status;
    }

    public String getType() {

        return type;
    }


    public void setAction(String action) {

        this.action = action;
    }

    public void setCompanyNo(String company_no) {
        this.companyNo = company_no;
    }

    public void setDescAction(String descAction) {
        this.descAction = descAction;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIcon(String icon) {

        this.icon = icon;
    }

    public void setId(Integer id) {

        this.id = id;
    }

    public void setIsCanShare(Integer isCanShare) {
        this.isCanShare = isCanShare;
    }

    public void setIsNeedLogin(Integer isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public void setMemberId(String memberId) {

        this.memberId = memberId;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public void setMenuType(String menuType) {

        this.menuType = menuType;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setNeedVersion(Double needVersion) {
        this.needVersion = needVersion;
    }

    public void setNotifyNum(String notifyNum) {
        this.notifyNum = notifyNum;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setStatus(String status) {

        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }
}

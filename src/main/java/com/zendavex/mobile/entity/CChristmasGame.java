/*
 * Holds the state of one game session: its current status, round number, chosen item and hero,
 * prize, and a lose flag with its time. New instances start at HOME in round 1 with hasLosted
 * false, and the class implements Serializable.
 */
package com.zendavex.mobile.entity;

import java.io.Serializable;

public class CChristmasGame implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -554932455142082823L;

    /**
     * id主键
     */
    private Long id;
    /**
     * 编号
     */
    private String no;
    /**
     * 状态（Home、Heros、Items、Go、Fight、Win、LastWin、Lose、Lottery）
     */
    private GameStatus status = GameStatus.HOME;
    /**
     * 游戏轮数
     */
    private Integer round = 1;
    /**
     * 获取道具
     */
    private String item;
    /**
     * 获取英雄
     */
    private String role;

    /**
     * 丢失时间
     */
    private long loseTime;

    /**
     * 是否已发生丢失
     */
    private boolean hasLosted = false;

    /**
     * 奖励
     */
    private String lottery;

    /**
     * Constants are declared in this order, so ordinal() runs from 0 for HOME to 8 for LOTTERY.
     */
    public static enum GameStatus {
        HOME, HEROS, ITEMS, GO, FIGHT, WIN, LAST_WIN, LOSE, LOTTERY
    }

    public Long getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    /**
     * loseTime is a primitive long, so it reads 0 until set, even while hasLosted is false.
     */
    public long getLoseTime() {
        return loseTime;
    }

    public String getLottery() {
        return lottery;
    }

    public String getNo() {
        return no;
    }

    public String getRole() {
        return role;
    }

    public Integer getRound() {
        return round;
    }

    public GameStatus getStatus() {
        return status;
    }

    public boolean isHasLosted() {
        return hasLosted;
    }

    public void setHasLosted(boolean hasLosted) {
        this.hasLosted = hasLosted;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public void setLoseTime(long loseTime) {
        this.loseTime = loseTime;
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * round is an Integer; passing null here makes any later unboxing of getRound() throw
     * NullPointerException.
     */
    public void setRound(Integer round) {
        this.round = round;
    }

    public void setStatus(GameStatus status) {
        this.status = status;
    }
}

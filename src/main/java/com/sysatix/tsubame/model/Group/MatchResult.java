package com.sysatix.tsubame.model.Group;

/**
 * Mutable holder in which every field starts null. groupId, historyId, niceCount and totalLegs are
 * Integer wrappers, so arithmetic on an unset one throws NullPointerException on unboxing.
 */
public final class MatchResult {

    public final String getCardType() {
        return this.cardType;
    }

    public final void setCardType(String value) {
        this.cardType = value;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    public final void setCreateDate(String value) {
        this.createDate = value;
    }

    public final Integer getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(Integer value) {
        this.groupId = value;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String value) {
        this.note = value;
    }

    public final Integer getHistoryId() {
        return this.historyId;
    }

    public final void setHistoryId(Integer value) {
        this.historyId = value;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final void setMemo(String value) {
        this.memo = value;
    }


    public final Integer getNiceCount() {
        return this.niceCount;
    }

    public final void setNiceCount(Integer value) {
        this.niceCount = value;
    }


    public final Integer getTotalLegs() {
        return this.totalLegs;
    }

    public final void setTotalLegs(Integer value) {
        this.totalLegs = value;
    }

    private String cardType;
    private String createDate;
    private Integer groupId;
    private String note;
    private Integer historyId;
    private String memo;
    private Integer niceCount;
    private Integer totalLegs;
}

/*
 * Carries one match result record through plain getters and setters, with no validation, derived
 * values or behavior beyond storing what it is given.
 */
package com.sysatix.tsubame.model.Group;

/**
 * Mutable holder in which every field starts null. groupId, historyId, niceCount and seqId are
 * Integer wrappers, so arithmetic on an unset one throws NullPointerException on unboxing.
 */
public final class MatchResult {

    public final String getCardName() {
        return this.cardName;
    }

    public final void setCardName(String value) {
        this.cardName = value;
    }

    public final String getCreateDate() {
        return this.createDate;
    }

    /**
     * The date stays whatever String the caller supplies; nothing here parses it or checks its
     * format.
     */
    public final void setCreateDate(String value) {
        this.createDate = value;
    }

    public final Integer getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(Integer value) {
        this.groupId = value;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final void setGroupName(String value) {
        this.groupName = value;
    }

    public final Integer getHistoryId() {
        return this.historyId;
    }

    public final void setHistoryId(Integer value) {
        this.historyId = value;
    }

    public final String getShopName() {
        return this.shopName;
    }

    public final void setShopName(String value) {
        this.shopName = value;
    }


    public final Integer getNiceCount() {
        return this.niceCount;
    }

    /**
     * Passing null is accepted and puts the count back into its unset state.
     */
    public final void setNiceCount(Integer value) {
        this.niceCount = value;
    }


    public final Integer getSeqId() {
        return this.seqId;
    }

    public final void setSeqId(Integer value) {
        this.seqId = value;
    }

    /**
     * Each setter overwrites its field directly, so the latest call wins, and nothing records
     * whether a value was ever set apart from it being non-null.
     */
    private String cardName;
    private String createDate;
    private Integer groupId;
    private String groupName;
    private Integer historyId;
    private String shopName;
    private Integer niceCount;
    private Integer seqId;
}

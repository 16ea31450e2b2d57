package com.sysatix.tsubame.model.Group;

/**
 * Mutable holder in which every field starts null. Wins, losses, rank and totalLegs are Integer
 * wrappers, so arithmetic on an unset one throws NullPointerException on unboxing.
 */
public final class MatchResult {

    public final String getCardType() {
        return this.cardType;
    }

    public final void setCardType(String value) {
        this.cardType = value;
    }

    public final String getTeamName() {
        return this.teamName;
    }

    public final void setTeamName(String value) {
        this.teamName = value;
    }

    public final Integer getWins() {
        return this.wins;
    }

    public final void setWins(Integer value) {
        this.wins = value;
    }

    public final String getNote() {
        return this.note;
    }

    public final void setNote(String value) {
        this.note = value;
    }

    public final Integer getLosses() {
        return this.losses;
    }

    public final void setLosses(Integer value) {
        this.losses = value;
    }

    public final String getMemo() {
        return this.memo;
    }

    public final void setMemo(String value) {
        this.memo = value;
    }


    public final Integer getRank() {
        return this.rank;
    }

    public final void setRank(Integer value) {
        this.rank = value;
    }


    public final Integer getTotalLegs() {
        return this.totalLegs;
    }

    public final void setTotalLegs(Integer value) {
        this.totalLegs = value;
    }

    private String cardType;
    private String teamName;
    private Integer wins;
    private String note;
    private Integer losses;
    private String memo;
    private Integer rank;
    private Integer totalLegs;
}

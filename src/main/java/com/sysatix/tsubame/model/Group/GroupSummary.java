/*
 * Plain mutable holder for one group's summary figures. Every field is a nullable wrapper that
 * starts null, and each setter stores its argument as given.
 */
package com.sysatix.tsubame.model.Group;

public final class GroupSummary {

    public final Float getAvgScore() {
        return this.avgScore;
    }

    public final void setAvgScore(Float value) {
        this.avgScore = value;
    }

    public final Float getWinRate() {
        return this.winRate;
    }

    public final void setWinRate(Float value) {
        this.winRate = value;
    }

    public final Long getGroupId() {
        return this.groupId;
    }

    public final void setGroupId(Long value) {
        this.groupId = value;
    }


    /**
     * Returns a Boolean rather than a boolean, so an unset value reads as null, and using it
     * directly in a condition throws NullPointerException.
     */
    public final Boolean getActive() {
        return this.active;
    }

    public final void setActive(Boolean value) {
        this.active = value;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final void setGroupName(String value) {
        this.groupName = value;
    }

    public final Float getBestScore() {
        return this.bestScore;
    }

    public final void setBestScore(Float value) {
        this.bestScore = value;
    }

    private Float avgScore;
    private Float winRate;
    private Long groupId;
    private String groupName;
    private Float bestScore;
    private Boolean active;
}

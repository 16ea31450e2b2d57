/*
 * Pairs a nullable slot number with an AwardType2 team value; nothing checks the number's range or
 * that it is unique.
 */
package app.model2;

import app.model.AwardType2;

public class TeamSlot {
    /**
     * 番号
     */
    private Integer number;

    /**
     * チーム
     */
    private AwardType2 team;

    public final Integer getNumber() {
        return this.number;
    }

    public final AwardType2 getTeam() {
        return this.team;
    }

    public final void setNumber(Integer number) {
        this.number = number;
    }

    public final void setTeam(AwardType2 awardType2) {
        this.team = awardType2;
    }
}

package app.model2;

import app.model.GameCategory;

/**
 * 順位と獲得ポイント
 */
public class Standing {
    /**
     * 対戦カテゴリ
     */
    private GameCategory division;

    /**
     * 順位
     */
    private Integer position;

    /**
     * 獲得ポイント
     */
    private Integer points;

    /**
     * ボーナス
     */
    private Integer bonus;

    /**
     * All three values are nullable Integers; no relation between points, bonus and position is
     * enforced.
     */
    public final Integer getPoints() {
        return this.points;
    }

    public final Integer getBonus() {
        return this.bonus;
    }

    public final Integer getPosition() {
        return this.position;
    }

    /**
     * division has no matching getter in this class; it is only written.
     */
    public final void setDivision(GameCategory division) {
        this.division = division;
    }

    public final void setPoints(Integer points) {
        this.points = points;
    }

    public final void setBonus(Integer bonus) {
        this.bonus = bonus;
    }

    public final void setPosition(Integer position) {
        this.position = position;
    }
}

package app.model2;

import app.model.GameCategory;

/**
 * 対戦成績（勝ち・負け・引き分けの数）
 */
public class Standing {
    /**
     * 対戦カテゴリ
     */
    private GameCategory category;

    /**
     * 勝ち数
     */
    private Integer wins;

    /**
     * 負け数
     */
    private Integer losses;

    /**
     * 引き分け数
     */
    private Integer ties;

    /**
     * All three values are nullable Integers; no relation between wins, losses and ties is
     * enforced.
     */
    public final Integer getLosses() {
        return this.losses;
    }

    public final Integer getTies() {
        return this.ties;
    }

    public final Integer getWins() {
        return this.wins;
    }

    /**
     * category has no matching getter in this class; it is only written.
     */
    public final void setCategory(GameCategory category) {
        this.category = category;
    }

    public final void setLosses(Integer losses) {
        this.losses = losses;
    }

    public final void setTies(Integer ties) {
        this.ties = ties;
    }

    public final void setWins(Integer wins) {
        this.wins = wins;
    }
}
